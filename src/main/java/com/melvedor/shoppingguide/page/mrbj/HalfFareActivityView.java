/*
 * Contract through which the half-price page presenter reaches its host activity, plus the custom
 * tab layout, view pager, loading layout and tab bar container the activity owns.
 */
package com.melvedor.shoppingguide.page.mrbj;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvedor.shoppingguide.ui.activity.base.BaseActivity;
import com.melvedor.shoppingguide.ui.widget.HackyViewPager;
import com.melvedor.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface HalfFareActivityView {
    BaseActivity getBaseActivity();

    CustomTabLayout getTabLayout();

    HackyViewPager getViewPager();

    LinearLayout getLoadingLayout();

    RelativeLayout getTabBarLayout();
}
