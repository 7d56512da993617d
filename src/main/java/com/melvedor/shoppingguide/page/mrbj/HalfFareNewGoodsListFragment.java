/*
 * Shows one round's goods for the daily half-price page, with pull-to-refresh and loading, empty
 * and error states; HalfFareGoodsListPresenterImpl does the loading and reads the views through
 * the getters. newInstance stores the round in the arguments, initRootView inflates the layout and
 * reads the round back, onCreateView binds the views, and initViews sets up the list and calls
 * lazyLoad. lazyLoad loads only once the fragment is visible and prepared. With no adapter yet it
 * starts a fresh load; otherwise it only syncs the presenter's index with the last visible row.
 * Float-navigation views come from HalfFareNewActivity's static getters.
 */
package com.melvedor.shoppingguide.page.mrbj;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.model.RushBuyRoundBean;
import com.melvedor.shoppingguide.page.mrbj.presenter.HalfFareGoodsListPresenter;
import com.melvedor.shoppingguide.page.mrbj.presenter.HalfFareGoodsListPresenterImpl;
import com.melvedor.shoppingguide.ui.fragment.base.BaseFragment;
import com.melvedor.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.melvedor.shoppingguide.util.PageStatUtil;
import com.melvedor.shoppingguide.util.common.LogUtil;
import com.melvedor.shoppingguide.util.recycler.SpaceItemDecoration;
import com.xckj.stat.sdk.core.StatAgent;

/**
 * 《每日半价》商品列表Fragment
 */
public class HalfFareNewGoodsListFragment extends BaseFragment
        implements com.aspsine.swipetoloadlayout.OnRefreshListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, HalfFareGoodsListView {
    /**
     * Shared by every instance. onResume sets it to 0 and onPause sets it to 1, so it holds the
     * result of the last such call on any instance.
     */
    public static int resumeFlag = 0;
    /**
     * Created by initPresenter and used by lazyLoad and onRefresh.
     */
    private HalfFareGoodsListPresenter presenter;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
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
    /**
     * Non-null default, so getRushBuyRound and onVisible have an object until initRootView
     * replaces it from the arguments.
     */
    private RushBuyRoundBean rushRound = new RushBuyRoundBean();
    /**
     * 列表LayoutManager
     */
    private LinearLayoutManager layoutManager;
    private int pageIndex = 0;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    /**
     * Use this to create the fragment. The round is kept in the arguments bundle, which survives
     * when the framework recreates the fragment.
     */
    public static HalfFareNewGoodsListFragment newInstance(RushBuyRoundBean rushRound) {
        Bundle args = new Bundle();
        // The key "rushRound" must match the one read back in initRootView.
        args.putSerializable("rushRound", rushRound);
        HalfFareNewGoodsListFragment fragment = new HalfFareNewGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeFlag = 0;
    }

    /**
     * 结束页面统计
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The end event is sent only when the inherited isStatStarted flag is set.
        if (isStatStarted) {
            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void lazyLoad() {
        LogUtil.debug("RushBuyGoodsListFragment_lazyLoad--isVisible-->" + isFragmentVisible);
        // Returns early until the fragment is visible, isPrepared is set and the list is bound.
        // initViews calls this again once it has set isPrepared.
        if (isFragmentVisible && isPrepared && recyclerGoodsList != null) {
            // The index is set to 1 first. When an adapter already exists, it is then replaced by
            // the last visible position, for example 12 when rows up to 12 are shown, or
            // RecyclerView.NO_POSITION (-1) when no row is laid out.
            presenter.setCurrentIndex(1);
            // No adapter means nothing has been shown yet, so the presenter is reset and a full
            // load starts.
            if (recyclerGoodsList.getAdapter() == null) {
                // getActivity is null when the fragment is detached, and then nothing is loaded.
                if (getActivity() != null) {
                    presenter.reset();
                    // Passes 70004 here, while onRefresh passes 70001.
                    presenter.loadGoodsList(70004);
                }
            } else {
                // layoutManager is non-null here because initViews sets it before setting
                // isPrepared.
                presenter.setCurrentIndex(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initViews() {
        // Tells RecyclerView that content changes never change its own size, so it can skip
        // relaying itself out.
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        // 添加自定义分割线
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10016, 5));
        // 标志位，标志已经初始化完成。
        isPrepared = true;
        // This runs after isPrepared is set, so a fragment that is already visible starts its
        // first load here.
        lazyLoad();
        // 设置刷新监听
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        // The presenter gets this fragment as its HalfFareGoodsListView.
        presenter = new HalfFareGoodsListPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inherited onCreateView builds rootView through initRootView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after super.onCreateView has built the view, because the fields are looked up
        // inside it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 开始页面统计
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name is the class's simple name plus the round, for example
        // HalfFareNewGoodsListFragment_3 for round 3, so each round is counted as a separate page.
        StatAgent.onPageStart(getClass().getSimpleName() + "_" + rushRound.getRound());
        PageStatUtil.recordPage(getContext(), "每日半价");
    }

    @Override
    protected void initRootView(LayoutInflater mLayoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain every id the binder requires.
        rootView = mLayoutInflater.inflate(R.layout.fragment_hafle_fare_list, container, false);
        // Replaces the default bean. The object stored under "rushRound" must be a
        // RushBuyRoundBean for this cast to succeed.
        rushRound = (RushBuyRoundBean) getArguments().getSerializable("rushRound");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after super so the fragment, which can outlive its view, stops holding the
        // destroyed views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumeFlag = 1;
    }

    @Override
    public void onRefresh() {
        // Reloads with 70001 and, unlike lazyLoad, neither resets the presenter nor changes its
        // current index.
        presenter.loadGoodsList(70001);
    }

    @Override
    public Activity getHostActivity() {
        // Returns the activity field inherited from BaseFragment.
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRushBuyRound() {
        return rushRound;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }


    /**
     * --------------------------悬浮导航部分-------------------------------------
     */

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // Forwards to the activity's static field, so it returns null before the page's initView
        // and after the page has closed.
        return HalfFareNewActivity.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return HalfFareNewActivity.getFloatNumLayout();
    }

    @Override
    public TextView getFloatNumCurrent() {
        return HalfFareNewActivity.getFloatNumCurrent();
    }

    @Override
    public TextView getFloatNumTotal() {
        return HalfFareNewActivity.getFloatNumTotal();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return HalfFareNewActivity.getFloatToTopLayout();
    }

    /**
     * --------------------------错误重置布局-------------------------------------
     */

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    /**
     * 手动重新加载按钮
     */
    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }
}
