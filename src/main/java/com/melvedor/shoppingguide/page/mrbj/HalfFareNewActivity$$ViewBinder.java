/*
 * ButterKnife binder that fills HalfFareNewActivity's @Bind fields. bind looks up each view by
 * resource id in source through the finder, requires it to be present and casts it to the field's
 * type. unbind nulls the same seven fields. It is driven by ButterKnife.bind(this) in the
 * activity's onCreate.
 */
package com.melvedor.shoppingguide.page.mrbj;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.ui.widget.HackyViewPager;

public class HalfFareNewActivity$$ViewBinder<T extends HalfFareNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws, naming the quoted field, when the id is not found, so every id here
    // must exist in the activity layout. R.id.tab is a plain FrameLayout that initView later fills
    // with the inflated custom tab layout.
    target.indicatorBase = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.tab, "field 'indicatorBase'"), R.id.tab, "field 'indicatorBase'");
    target.viewpager = (HackyViewPager) finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
    target.relativeTabBac = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.relative_tab_bac, "field 'relativeTabBac'"), R.id.relative_tab_bac, "field 'relativeTabBac'");
    target.tvTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.imgTitle = (ImageView) finder.castView(finder.findRequiredView(source, R.id.img_title, "field 'imgTitle'"), R.id.img_title, "field 'imgTitle'");
    target.linearLeftBack = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.linear_left_back, "field 'linearLeftBack'"), R.id.linear_left_back, "field 'linearLeftBack'");
    target.linearLoading = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'"), R.id.linear_loading, "field 'linearLoading'");
  }

  /**
   * Clears exactly the fields bind set. tabLayout and the static float-navigation views are not
   * bound here, so they are left alone.
   */
  @Override
  public void unbind(T target) {
    target.indicatorBase = null;
    target.viewpager = null;
    target.relativeTabBac = null;
    target.tvTitle = null;
    target.imgTitle = null;
    target.linearLeftBack = null;
    target.linearLoading = null;
  }
}
