/*
 * Shows a pager page with a tab strip, a navigation list, pull-to-refresh, floating buttons and
 * loading and error views, and hands the data work to a presenter. The presenter is built with
 * this fragment as its view and reaches the views through the getter methods. The root view
 * inflation sets the shared refresh, coordinator and AppBar views. The view setup then adds the
 * tab strip, looks up the floating-button views and ties pull-to-refresh to the AppBar offset. It
 * finally marks the fragment ready and tries a lazy load, which asks the presenter for data once,
 * while there is still no pager adapter.
 */
package com.melvedor.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.page.index.nine.presenter.IndexNinePresenterImpl;
import com.melvedor.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.melvedor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.melvedor.shoppingguide.ui.widget.HackyViewPager;
import com.melvedor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.melvedor.shoppingguide.util.PageStatUtil;
import com.melvedor.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.core.StatAgent;

/**
 * @Package com.melvedor.shoppingguide.page.index.nine
 * <p/>
 * 九块九新版
 */
public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, IndexNineView {

    /**
     * The tag is stored under the "tag" key, and the code that reads it back must use
     * the same key.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        // The argument bundle is attached before the fragment is returned, so it is present when
        // the fragment is later created or restored.
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set only in initPresenter; lazyLoad and onRefresh call it, so a call made before
     * initPresenter would fail.
     */
    IndexNinePresenter presenter;

    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation; //主子分类导航栏
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    /**
     * This field is not bound. It is assigned in initViews, so it is null before initViews runs.
     */
    private CustomTabLayout tabLayout;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    /**
     * These fields are static, so all instances share them. The getters return the views of
     * whichever instance last ran initRootView or initViews, until its onDestroyView clears them.
     */
    public static SwipeToLoadLayout refreshLayout;
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatBtnNumLayout;
    private static LinearLayout floatBtnToTopLayout;
    private static TextView currentNumText;
    private static TextView totalNumText;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Holds the last verticalOffset reported by the AppBar listener: 0 when fully expanded,
     * negative while collapsed. It is static and shared, and onDestroyView does not reset it.
     */
    public static int appBarOffset = 0;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void initPresenter() {
        // Passes this fragment as the view, which is how the presenter gets the pager, tabs and
        // loading and error layouts.
        presenter = new IndexNinePresenterImpl(this);
    }

    /**
     * This runs only after both flags are true, so it is called from initViews and again whenever
     * visibility changes.
     */
    @Override
    protected void lazyLoad() {
        if (isFragmentVisible && isPrepared) {
            try {
                // Once the pager has an adapter, later calls skip loading, so becoming visible
                // again does not reload the page.
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
                // A failure is only logged; the loading or error views are not changed here.
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name is the class's simple name plus a suffix, giving
        // "IndexNineNewFragment_九块九".
        StatAgent.onPageStart(getClass().getSimpleName() + "_九块九");
        PageStatUtil.recordPage(getContext(), "9块9");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // StatAgent.onPageEnd() runs only when isStatStarted is set, not on every visibility change.
        if (isStatStarted) {
            StatAgent.onPageEnd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adds nothing; the base class does the view creation.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public RecyclerView getNavigationRecyclerView() {
        return recyclerNineNewNavigation;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    protected void initViews() {
        // The layout is inflated without attaching and then added explicitly, so
        // indicatorBase.findViewById can find the tab view inside it.
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        // Passes 14 for both text sizes, so the size stays the same whatever state the two
        // arguments stand for.
        tabLayout.setTabTextSize(14.0F, 14.0F);
        tabLayout.setScrollOffset(5);
        // refreshLayout is the static field set in initRootView, so that method must have run
        // first. Refreshing starts disabled until the AppBar listener reports full expansion.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshEnabled(false);
        // 浮动按钮Layout初始化
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        // These lookups use rootView, so they must run after initRootView has inflated it.
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        currentNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        // 仅在AppBar完全展开时允许下拉刷新
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Example: an offset of 0 enables refresh, and -120 disables it. The parameter
                // shadows the static appBarLayout field.
                appBarOffset = verticalOffset;
                if (appBarOffset >= 0) {
                    refreshLayout.setRefreshEnabled(true);
                } else {
                    refreshLayout.setRefreshEnabled(false);
                }
            }
        });
        // isPrepared must be set before calling lazyLoad so that its check can pass. If the page
        // is not visible yet, the load waits for a later visibility change.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * This assigns the static refresh, coordinator and AppBar views that initViews later uses.
     */
    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed only for layout parameters; the base class decides where the
        // view is attached.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        refreshLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // Returns the child manager, so fragments added through it, such as pager pages, live
        // inside this fragment's lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public void onDestroyView() {
        // super.onDestroyView() runs first, then the views are unbound. The @Bind fields must not be used
        // after this point.
        super.onDestroyView();
        // 解绑
        ButterKnife.unbind(this);
        // Clearing the statics means the static getters return null from now on, and no view of
        // this destroyed layout stays reachable through them.
        refreshLayout = null;
        floatBtnLayout = null;
        // The chained assignments null both fields in one statement.
        floatBtnNumLayout = floatBtnToTopLayout = null;
        currentNumText = totalNumText = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public void onRefresh() {
        // Runs only on a pull gesture, which the AppBar listener allows only while the offset is 0
        // or higher.
        presenter.refreshData();
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    /**
     * These static getters return null before initViews runs and after onDestroyView.
     */
    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatBtnToTopLayout() {
        return floatBtnToTopLayout;
    }

    /**
     * 是否不是返回键
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Only KEYCODE_BACK gives false; for example, KEYCODE_MENU gives true. The event argument
        // is not read.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }
}
