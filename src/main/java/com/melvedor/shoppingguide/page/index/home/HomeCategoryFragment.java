/*
 * Shows one home-page category as a two-column grid of goods, with pull-to-refresh, loading and
 * error-reload panels, and leaves the list work to a CategoryPresenter. newInstance stores the id
 * and name as arguments, initRootView inflates the layout and reads them back, onCreateView binds
 * the views, and initViews sets up the grid and then calls loadData. loadData works only once the
 * view is prepared and the page is visible: on the first pass, while the list has no adapter, it
 * has the presenter build the list and request data, and after that it only reports the visible
 * position. The CategoryView getters give the presenter this fragment's own views plus
 * floating-button views held by IndexHomeFragment.
 */
package com.melvedor.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.page.index.home.presenter.CategoryPresenter;
import com.melvedor.shoppingguide.page.index.home.presenter.CategoryPresenterImpl;
import com.melvedor.shoppingguide.ui.fragment.base.BaseFragment;
import com.melvedor.shoppingguide.ui.widget.GoodsListOrderByView;
import com.melvedor.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.melvedor.shoppingguide.util.PageStatUtil;
import com.melvedor.shoppingguide.util.common.LogUtil;
import com.melvedor.shoppingguide.util.recycler.SpaceItemDecoration;
import com.xckj.stat.sdk.core.StatAgent;

/**
 * 首页 - 类目 - fragment
 */
public class HomeCategoryFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener,
        CategoryView {

    /* 控件 */
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    /* GridLayoutManager */
    private GridLayoutManager layoutManager;
    /* CategoryPresenter */
    private CategoryPresenter presenter;
    /* 分类id--分类名字 */
    private String categoryId = "";
    /**
     * Both id and name start as "" and are replaced in initRootView only by non-empty argument
     * text, so the stat calls never get null here.
     */
    private String categoryName = "";

    /**
     * 返回实例
     *
     * @param category_name 分类名字
     * @param categoryId    分类ID
     * @return 实例
     */
    public static HomeCategoryFragment newInstance(String category_name, int categoryId) {
        Bundle b = new Bundle();
        // The int id is stored as its decimal text, e.g. 12 becomes "12". getCategoryId later
        // hands this string to the presenter.
        b.putString("category_id", "" + categoryId);
        // Concatenating with "" turns a null name into the text "null", which initRootView then
        // keeps because it is not empty.
        b.putString("category_name", "" + category_name);
        HomeCategoryFragment fragment = new HomeCategoryFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        /* fragment从显示到隐藏时在此回调，这个方法自定义 */
        if (isStatStarted) {
            // End events are sent only when isStatStarted is set. StatService must get the same
            // categoryName here as in onVisible, so the page it opened is closed. StatAgent takes
            // no name on end.
            StatAgent.onPageEnd();
            StatService.onPageEnd(activity.getApplicationContext(), categoryName);
        }
    }

    @Override
    protected void loadData() {
        // Does nothing until both isPrepared and isFragmentVisible are true, so initViews can call it
        // before the page is shown.
        if (isFragmentVisible && isPrepared) {
            // The position is first set to 1 for a fresh load; when a list already exists it is
            // overwritten with the grid's last visible index, e.g. 7 when items 0 to 7 are on
            // screen.
            presenter.updateVisiblePosition(1);
            // A null adapter means no list has been built for this view yet, so the list and its
            // listeners are set up before the first request; this first load passes 70002 while
            // onRefresh passes 70001.
            if (recyclerGoodsList.getAdapter() == null) { /* 去请求数据 */
                presenter.initList();
                presenter.initListeners();
                presenter.requestData(70002);
            } else {
                presenter.updateVisiblePosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        // Two columns per row; findLastVisibleItemPosition in loadData reads positions from this
        // manager.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(),
                10005, 5));
        // A pull-to-refresh gesture calls onRefresh on this fragment.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // isPrepared is set only after the grid manager exists, because loadData's else branch
        // reads layoutManager.
        isPrepared = true;  /* 视图初始化完毕 */
        loadData();
    }

    @Override
    public void initPresenter() {
        // The presenter gets this fragment as its CategoryView; loadData and onRefresh call
        // presenter without a null check, so this must run before either.
        presenter = new CategoryPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;

    }

    @Override
    public String getCategoryId() {
        // The category id text, or "" when no id argument was found.
        return categoryId;
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getFloatButtonLayout() {
        // The floating button and its counter views come from static getters on IndexHomeFragment,
        // so the presenter drives those views rather than views of this fragment.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the returned view; they are null before this call and again
        // after onDestroyView.
        ButterKnife.bind(this, view);  /* 绑定 */
        return view;
    }

    /**
     * Item clicks from the banner listener are ignored here.
     */
    @Override
    public void onItemClick(int position) {

    }

    @Override
    public LinearLayout getFloatToTopLayout() {

        return IndexHomeFragment.getLinearFloatToTop();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return orderView;
    }

    @Override
    public Button getReloadButton() {

        return btnErrorReload;
    }

    @Override
    public View getCutLine() {

        return IndexHomeFragment.getCutLineView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // StatAgent gets the name with the "首页列表_" prefix, e.g. category X becomes "首页列表_X", while
        // StatService and PageStatUtil get the bare name.
        StatAgent.onPageStart("首页列表_" + categoryName);
        StatService.onPageStart(activity.getApplicationContext(), categoryName);
        PageStatUtil.recordPage(getContext(), categoryName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化根视图
     */
    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance; a missing or empty value keeps the "" default.
        String tempCategoryID = getArguments().getString("category_id");
        if (!TextUtils.isEmpty(tempCategoryID)) {
            categoryId = tempCategoryID;
        }
        String tempCategoryName = getArguments().getString("category_name");
        if (!TextUtils.isEmpty(tempCategoryName)) {
            categoryName = tempCategoryName;
        }
        LogUtil.debug("IndexTodayCategoryFragment_initRootView--categoryID-->" + categoryId);
        LogUtil.debug("IndexTodayCategoryFragment_initRootView--categoryName-->" + categoryName);
    }

    @Override
    public void onDestroyView() {
        // The base class tears down first, then unbind clears the bound view fields.
        super.onDestroyView();
        /** 解除绑定 */
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // A refresh only asks for data again, with 70001; it does not rebuild the list or
        // listeners as the first load does.
        presenter.requestData(70001);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
