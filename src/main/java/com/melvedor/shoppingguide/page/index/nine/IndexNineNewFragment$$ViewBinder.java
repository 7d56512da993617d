/*
 * Binds IndexNineNewFragment's fields to the views in its layout by resource id and clears them
 * again on unbind. bind finds each view with findRequiredView, which fails with the quoted field
 * description when the id is missing, then casts it to the field's type. unbind sets every field
 * back to null, so code that reads these fields after unbind has to check for null.
 */
package com.melvedor.shoppingguide.page.index.nine;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.ui.widget.HackyViewPager;

public class IndexNineNewFragment$$ViewBinder<T extends com.melvedor.shoppingguide.page.index.nine.IndexNineNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The quoted string only appears in the error message that names the field lacking a view.
    target.recyclerNineNewNavigation = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.recycler_nine_new_top_navigation, "field 'recyclerNineNewNavigation'"), R.id.recycler_nine_new_top_navigation, "field 'recyclerNineNewNavigation'");
    target.indicatorBase = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.tab, "field 'indicatorBase'"), R.id.tab, "field 'indicatorBase'");
    // viewpager is cast to HackyViewPager, so the view with this id must be of that class or
    // castView fails.
    target.viewpager = (HackyViewPager) finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
    target.linearLoading = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'"), R.id.linear_loading, "field 'linearLoading'");
    target.imageErrorReminder = (ImageView) finder.castView(finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'"), R.id.image_error_reminder, "field 'imageErrorReminder'");
    target.tvErrorReminder = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'"), R.id.tv_error_reminder, "field 'tvErrorReminder'");
    target.btnErrorReload = (Button) finder.castView(finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'"), R.id.btn_error_reload, "field 'btnErrorReload'");
    target.linearErrorReload = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'"), R.id.linear_error_reload, "field 'linearErrorReload'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind field for field; a field bound above but not cleared here would keep its view
    // after unbind.
    target.recyclerNineNewNavigation = null;
    target.indicatorBase = null;
    target.viewpager = null;
    target.linearLoading = null;
    target.imageErrorReminder = null;
    target.tvErrorReminder = null;
    target.btnErrorReload = null;
    target.linearErrorReload = null;
  }
}
