/*
 * Contract the host activity exposes to its presenter: itself as a BaseActivity, its view pager
 * and its tab layout.
 */
package com.melvedor.shoppingguide.page.rank;

import com.melvedor.shoppingguide.ui.activity.base.BaseActivity;
import com.melvedor.shoppingguide.ui.widget.HackyViewPager;
import com.melvedor.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface SnapUpActivityView {
    BaseActivity asBaseActivity();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();
}
