/*
 * Finds each view the category fragment needs in its inflated view by resource id and stores it,
 * cast to the field's type, in the matching field of the fragment; unbind sets the same eight
 * fields back to null. Each lookup goes through findRequiredView, so a missing id fails at bind
 * time with a message naming the field, instead of leaving a null for later code to trip on.
 * HomeCategoryFragment calls ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView, so the fields are filled only between those two calls.
 */
package com.melvedor.shoppingguide.page.index.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.ui.widget.GoodsListOrderByView;
import com.melvedor.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public class HomeCategoryFragment$$ViewBinder<T extends HomeCategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The goods list is bound from the id swipe_target rather than an id matching its field name;
    // the quoted text only names the field in the failure message.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'");
    target.recyclerGoodsList = finder.castView(view, R.id.swipe_target, "field 'recyclerGoodsList'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    // orderView comes from order_view_today_category, the one binding here that the pick
    // fragment's binder lacks, together with linearLoading below.
    view = finder.findRequiredView(source, R.id.order_view_today_category, "field 'orderView'");
    target.orderView = finder.castView(view, R.id.order_view_today_category, "field 'orderView'");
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
  }

  /**
   * Clears every field bind set, so the fragment keeps no views after its view is destroyed; any
   * use of these fields before the next bind sees null.
   */
  @Override public void unbind(T target) {
    target.recyclerGoodsList = null;
    target.mSwipeToLoadLayout = null;
    target.orderView = null;
    target.imageErrorReminder = null;
    target.tvErrorReminder = null;
    target.btnErrorReload = null;
    target.linearErrorReload = null;
    target.linearLoading = null;
  }
}
