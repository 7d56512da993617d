/*
 * Lists the views and host objects the nine page exposes to its presenter, which reads them on
 * each call instead of keeping its own references.
 */
package com.melvedor.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melvedor.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 九块九页交给 presenter 的视图
 */
public interface IndexNineView {

    RecyclerView getNavigationRecyclerView();

    CustomTabLayout getTabLayout();

    ViewPager getViewPager();

    LinearLayout getErrorReloadLayout();

    Activity getHostActivity();

    /**
     * Supplies the manager for the category pager's FragmentPagerAdapter.
     */
    FragmentManager getSupportFragmentManager();

    /**
     * refreshData stops this spinner directly when no category pager exists yet.
     */
    SwipeToLoadLayout getRefreshLayout();

    FrameLayout getIndicatorBase();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();
}
