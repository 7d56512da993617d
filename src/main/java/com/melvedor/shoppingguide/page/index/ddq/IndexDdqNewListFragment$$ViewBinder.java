/*
 * Connects IndexDdqNewListFragment's annotated view fields to views found in a layout. ButterKnife
 * finds this class by its name, from the target class name plus the $$ViewBinder suffix. The
 * fragment calls ButterKnife.bind(this, view) in onCreateView, which runs bind here, and
 * ButterKnife.unbind(this) in onDestroyView, which runs unbind. The two methods must cover the
 * same eight fields, so that no view outlives the fragment's view hierarchy.
 */
package com.melvedor.shoppingguide.page.index.ddq;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public class IndexDdqNewListFragment$$ViewBinder<T extends com.melvedor.shoppingguide.page.index.ddq.IndexDdqNewListFragment> implements ButterKnife.ViewBinder<T> {


  /**
   * Each field uses the same two steps: findRequiredView looks up the id in source, and castView
   * assigns the result to the field's declared type. The quoted description names the field in
   * ButterKnife's error if the id is missing.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The list is stored under swipe_target, the id the SwipeToLoadLayout library looks for as its
    // scrolling child.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'");
    target.recyclerGoodsList = finder.castView(view, R.id.swipe_target, "field 'recyclerGoodsList'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'");
    target.imageErrorReminder = finder.castView(view, R.id.image_error_reminder, "field 'imageErrorReminder'");
    view = finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'");
    target.tvErrorReminder = finder.castView(view, R.id.tv_error_reminder, "field 'tvErrorReminder'");
    view = finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'");
    target.btnErrorReload = finder.castView(view, R.id.btn_error_reload, "field 'btnErrorReload'");
    view = finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'");
    target.linearErrorReload = finder.castView(view, R.id.linear_error_reload, "field 'linearErrorReload'");
    view = finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'");
    target.linearLoading = finder.castView(view, R.id.linear_loading, "field 'linearLoading'");
    view = finder.findRequiredView(source, R.id.relative_empty_base, "field 'relativeEmptyBase'");
    target.relativeEmptyBase = finder.castView(view, R.id.relative_empty_base, "field 'relativeEmptyBase'");
  }

  /**
   * Nulling the fields lets the destroyed views be collected while the fragment instance itself
   * stays alive in the pager.
   */
  public void unbind(T target) {

    target.recyclerGoodsList = null;
    target.mSwipeToLoadLayout = null;
    target.imageErrorReminder = null;
    target.tvErrorReminder = null;
    target.btnErrorReload = null;
    target.linearErrorReload = null;
    target.linearLoading = null;
    target.relativeEmptyBase = null;
  }
}
