/*
 * Hosts the daily half-price page: a title bar with a back button, a custom tab layout inflated
 * into a frame, and a view pager, with data loading delegated to HalfFareActivityPresenterImpl.
 * initPresenter creates the presenter, and initView sets up the tab and float-navigation views and
 * then calls presenter.loadData. The presenter then reaches the views through the
 * HalfFareActivityView getters. The five float-navigation views are held in static fields behind
 * static getters, which each goods list fragment calls, so the page and all its lists share one
 * set.
 */
package com.melvedor.shoppingguide.page.mrbj;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.page.mrbj.presenter.HalfFareActivityPresenter;
import com.melvedor.shoppingguide.page.mrbj.presenter.HalfFareActivityPresenterImpl;
import com.melvedor.shoppingguide.ui.activity.base.BaseActivity;
import com.melvedor.shoppingguide.ui.widget.HackyViewPager;
import com.melvedor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.melvedor.shoppingguide.util.PageStatUtil;

/**
 * 每日半价页面
 */
public class HalfFareNewActivity extends BaseActivity implements HalfFareActivityView {
    /**
     * 悬浮导航布局
     */
    private static RelativeLayout floatBtnLayout;
    /**
     * 悬浮导航--商品数量布局
     */
    private static LinearLayout floatNumLayout;
    /**
     * 悬浮导航--当前数量TextView
     */
    private static TextView floatNumCurrent;
    /**
     * 悬浮导航--总数TextView
     */
    private static TextView floatNumTotal;
    /**
     * 悬浮导航--返回列表顶部布局
     */
    private static LinearLayout floatToTopLayout;
    /**
     * Must be set by initPresenter before initView runs, because initView ends with
     * presenter.loadData.
     */
    private HalfFareActivityPresenter presenter;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    /**
     * 自定义TabLayout内容
     */
    CustomTabLayout tabLayout;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    // 标题
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.img_title)
    ImageView imgTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * 页面title
     */
    private String title = "Title";

    @Override
    public void initView(Bundle savedInstanceState) {
        // getStringExtra returns null when the "intent_title" extra is absent, and that null
        // replaces the "Title" default.
        title = intent.getStringExtra("intent_title");
        // 自定义TabLayout
        indicatorBase.addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_indicator_custom_tab_half_fare, indicatorBase, false));
        // The inflated layout must hold custom_smart_text_tab_half_fare as a CustomTabLayout, or
        // this cast fails. This is the view that getTabLayout hands to the presenter.
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab_half_fare);
        tabLayout.setTabTextSize(17.0F, 20.0F);
        tabLayout.setScrollOffset(35);
        // 悬浮导航--当前数量TextView
        floatNumCurrent = (TextView) findViewById(R.id.tv_float_btn_num_current);
        // 悬浮导航--总数TextView
        floatNumTotal = (TextView) findViewById(R.id.tv_float_btn_num_total);
        // 悬浮导航--商品数量布局
        floatNumLayout = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        // 悬浮导航--返回列表顶部布局
        floatToTopLayout = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        // 悬浮导航布局
        floatBtnLayout = (RelativeLayout) findViewById(R.id.relative_float_btn);
        // All views the presenter reads are in place before loadData is called.
        tvTitle.setText(title);
        // Back-area clicks arrive in onClick, which finishes the page.
        linearLeftBack.setOnClickListener(this);
        presenter.loadData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through HalfFareNewActivity$$ViewBinder once super.onCreate has
        // returned.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static float views would otherwise keep this closed page's views. On a rotation they
        // stay: the restored goods lists use them before the new page's initView replaces them.
        if (!isChangingConfigurations()) {
            floatBtnLayout = null;
            floatNumLayout = floatToTopLayout = null;
            floatNumCurrent = floatNumTotal = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the page is recorded again under the same name.
        PageStatUtil.recordPage(getApplicationContext(), "每日半价");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_half_fare_new;
    }

    @Override
    public void initPresenter() {
        // The presenter gets this activity as its HalfFareActivityView.
        presenter = new HalfFareActivityPresenterImpl(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back area has a case; clicks on any other view do nothing.
            case R.id.linear_left_back:
                finishPage();
                break;
        }
    }

    public void finishPage() {
        this.finish();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        // Null until initView has inflated the tab layout and looked it up.
        return tabLayout;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        // The activity's own linear_loading, separate from the one each fragment binds inside its
        // own view.
        return linearLoading;
    }


    /**
     * --------------------------悬浮导航部分-------------------------------------
     */

    public static RelativeLayout getFloatBtnLayout() {
        // The float views are static, so all instances share one set. Each initView overwrites
        // them and onDestroy clears them unless the page is rotating, so these getters return null
        // before the first initView and after the page is closed. The goods list fragment reads
        // them through these getters.
        return floatBtnLayout;
    }

    /**
     * These getters follow the same static lifetime described in getFloatBtnLayout.
     */
    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return floatNumTotal;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    @Override
    public RelativeLayout getTabBarLayout() {
        return relativeTabBac;
    }

}
