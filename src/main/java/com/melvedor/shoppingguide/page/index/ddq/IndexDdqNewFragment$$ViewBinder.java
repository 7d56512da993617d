/*
 * ButterKnife binder that assigns the fragment's eight view fields from the inflated layout's ids
 * and clears them again. bind looks up each view and casts it to its field type, and unbind sets
 * the same eight fields back to null. The fragment triggers the unbind step through
 * ButterKnife.unbind in onDestroyView.
 */
package com.melvedor.shoppingguide.page.index.ddq;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.ui.widget.HackyViewPager;
import com.melvedor.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public class IndexDdqNewFragment$$ViewBinder<T extends com.melvedor.shoppingguide.page.index.ddq.IndexDdqNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws an exception naming the field when the id is absent from the source,
    // and castView throws the same way when the view is not of the declared type. A layout change
    // therefore fails at bind time instead of leaving a null field to fail later.
    target.relativeTabBac = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.relative_tab_bac, "field 'relativeTabBac'"), R.id.relative_tab_bac, "field 'relativeTabBac'");
    target.recIndicator = (RecyclerIndicatorView) finder.castView(finder.findRequiredView(source, R.id.recycler_indicator, "field 'recIndicator'"), R.id.recycler_indicator, "field 'recIndicator'");
    target.viewpager = (HackyViewPager) finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
    target.linearLoading = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'"), R.id.linear_loading, "field 'linearLoading'");
    target.imageErrorReminder = (ImageView) finder.castView(finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'"), R.id.image_error_reminder, "field 'imageErrorReminder'");
    target.tvErrorReminder = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'"), R.id.tv_error_reminder, "field 'tvErrorReminder'");
    target.btnErrorReload = (Button) finder.castView(finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'"), R.id.btn_error_reload, "field 'btnErrorReload'");
    target.linearErrorReload = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'"), R.id.linear_error_reload, "field 'linearErrorReload'");
  }

  /**
   * Nulling every field lets the fragment drop its references to a destroyed view tree. After
   * this, the viewpager null check in lazyLoad sees null and starts no load.
   */
  @Override
  public void unbind(T target) {
    target.relativeTabBac = null;
    target.recIndicator = null;
    target.viewpager = null;
    target.linearLoading = null;
    target.imageErrorReminder = null;
    target.tvErrorReminder = null;
    target.btnErrorReload = null;
    target.linearErrorReload = null;
  }
}
