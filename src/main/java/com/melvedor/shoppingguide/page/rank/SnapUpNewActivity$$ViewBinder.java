/*
 * Binds SnapUpNewActivity's back button, title text, title image and tab container fields to their
 * layout views, and nulls the same four fields on unbind. Each lookup fails with the quoted field
 * name if the view is missing or has the wrong type.
 */
package com.melvedor.shoppingguide.page.rank;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app369615.R;

public class SnapUpNewActivity$$ViewBinder<T extends com.melvedor.shoppingguide.page.rank.SnapUpNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_snap_up_back, "field 'linear_snap_up_back'");
    target.linear_snap_up_back = finder.castView(view, R.id.linear_snap_up_back, "field 'linear_snap_up_back'");
    view = finder.findRequiredView(source, R.id.tv_snap_up_new_title, "field 'tv_snap_up_new_title'");
    target.tv_snap_up_new_title = finder.castView(view, R.id.tv_snap_up_new_title, "field 'tv_snap_up_new_title'");
    view = finder.findRequiredView(source, R.id.img_snap_up_new_title, "field 'img_snap_up_new_title'");
    target.img_snap_up_new_title = finder.castView(view, R.id.img_snap_up_new_title, "field 'img_snap_up_new_title'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
  }

  @Override
  public void unbind(T target) {
    // unbind touches only these four fields; the static views the activity looks up itself are
    // cleared in its onDestroy.
    target.linear_snap_up_back = null;
    target.tv_snap_up_new_title = null;
    target.img_snap_up_new_title = null;
    target.tab = null;
  }
}
