/*
 * Shows the home page's picked goods as a two-column grid with pull-to-refresh and an error-reload
 * panel, and sends its requests through a PickPresenter. initRootView inflates the layout,
 * onCreateView binds the views, and initViews reads the page name, sets up the grid and calls
 * loadData, which requests data only when the view is prepared and visible and the list has no
 * adapter yet. A pull-to-refresh also reloads the today list through IndexHomeFragment and asks
 * the IndexActivity host for its ranking and sale lists. isShowTop is set in loadData and
 * onVisible and cleared in onInvisible; both flags appear in the lifecycle log lines.
 */
package com.melvedor.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.page.index.aindex.IndexActivity;
import com.melvedor.shoppingguide.page.index.home.presenter.PickPresenter;
import com.melvedor.shoppingguide.page.index.home.presenter.PickPresenterImpl;
import com.melvedor.shoppingguide.ui.fragment.base.BaseFragment;
import com.melvedor.shoppingguide.util.PageStatUtil;
import com.melvedor.shoppingguide.util.common.LogUtil;
import com.melvedor.shoppingguide.util.recycler.HomeSpaceItemDecoration;
import com.xckj.stat.sdk.core.StatAgent;

/**
 * 今日新品
 */
public class HomePickFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener, OnRefreshListener, PickView {

    /* 控件 */
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /* GridLayoutManager */
    private GridLayoutManager layoutManager;
    /* 其他倒计时开始标志 */
    private boolean isOtherBuyTimerStart = false;
    /* 页面名称 */
    private String pageName;
    /* PickPresenter */
    private PickPresenter presenter;
    /* 界面是否显示 */
    private boolean isShowTop = false;
    /* 是否请求过数据 */
    private boolean isDataRequested = false;

    /**
     * 返回实例
     *
     * @param pageName 页面名称
     * @return 实例
     */
    public static HomePickFragment newInstance(String pageName) {
        // Only the page name is stored; it is read back in initViews, not initRootView.
        Bundle b = new Bundle();
        // page_name is read back in initViews and reported by onVisible through
        // PageStatUtil.recordPage.
        b.putString("page_name", pageName);
        HomePickFragment fragment = new HomePickFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" +
                isShowTop + "_" + isOtherBuyTimerStart);
    }

    @Override
    protected void onInvisible() {
        LogUtil.debug("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" +
                isShowTop + "_" + isOtherBuyTimerStart);
        super.onInvisible();
        // Cleared before the stat check, so it is false once the page is hidden even when no stats
        // were started.
        isShowTop = false;
        /* fragment从显示到隐藏时在此回调，这个方法自定义 */
        if (isStatStarted && activity != null) {
            StatAgent.onPageEnd();
            StatService.onPageEnd(activity.getApplicationContext(), "首页");
        }
    }

    @Override
    protected void loadData() {
        // Returns without work until isPrepared and isFragmentVisible are both true.
        if (isFragmentVisible && isPrepared) {
            // As in the category page, the position is reset to 1 and then replaced by the last
            // visible index when a list already exists.
            presenter.updateVisiblePosition(1);
            isOtherBuyTimerStart = true;
            isDataRequested = true;
            isShowTop = true;
            // No adapter means nothing has been loaded for this view yet; later visibility changes
            // only update the visible position.
            if (recyclerNewsArrival.getAdapter() == null) { /* 请求数据 */
                presenter.requestData();
            } else {
                presenter.updateVisiblePosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initViews() {
        // pageName stays null until this runs. onVisible passes it to PageStatUtil.recordPage.
        pageName = getArguments().getString("page_name");
        recyclerNewsArrival.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        // Items are spaced by HomeSpaceItemDecoration with the value 5.
        recyclerNewsArrival.addItemDecoration(new HomeSpaceItemDecoration(
                getActivity().getApplicationContext(),
                5));
        // The flag is set after the grid manager exists because loadData's else branch reads
        // layoutManager.
        isPrepared = true;  /* 视图初始化完毕 */
        loadData();
        // The refresh listener is attached after the first loadData, which does not depend on it.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        // The presenter gets this fragment as its PickView; loadData and onRefresh call it without
        // a null check.
        presenter = new PickPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getFloatButtonLayout() {
        return IndexHomeFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexHomeFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getCurrentNumView() {
        return IndexHomeFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getTotalNumView() {
        return IndexHomeFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexHomeFragment.getLinearFloatToTop();
    }

    @Override
    public View getCutLine() {
        return IndexHomeFragment.getCutLineView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the returned view; they stay null before this and after
        // onDestroyView.
        ButterKnife.bind(this, view);  /* 绑定 */
        return view;
    }

    /**
     * The three page-change callbacks are empty, so page scrolls cause no work here.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void reloadData() {
        // Reload is handed to IndexHomeFragment.reloadHomeData, and this fragment's presenter is
        // not asked.
        IndexHomeFragment.reloadHomeData();
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" +
                isShowTop + "_" + isOtherBuyTimerStart);
        // The stat calls need the activity's context, and isShowTop is set only when activity is
        // present.
        if (activity != null) {
            isShowTop = true;
            // StatAgent gets the fixed page name "首页列表_精选" and StatService "首页", the same name
            // onInvisible ends; pageName goes only to PageStatUtil.
            StatAgent.onPageStart("首页列表_精选");
            StatService.onPageStart(activity.getApplicationContext(), "首页");
            PageStatUtil.recordPage(getContext(), pageName);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * 初始化根视图
     */
    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Nothing is read from arguments here; pageName is set later in initViews.
        this.rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown and nulls the bound view fields.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // The refresh touches three sources in order: IndexHomeFragment's today list, this page's
        // presenter, then the host's ranking and sale lists.
        IndexHomeFragment.reloadTodayList();
        presenter.requestData(); /* 刷新请求数据 */
        // The cast needs the host to be an IndexActivity; any other host throws ClassCastException
        // before the two list requests.
        IndexActivity activity = (IndexActivity) getActivity();
        activity.requestRankingList();
        activity.requestSaleList();
    }

    /**
     * List item clicks are ignored here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" +
                isShowTop + "_" + isOtherBuyTimerStart);
    }
}
