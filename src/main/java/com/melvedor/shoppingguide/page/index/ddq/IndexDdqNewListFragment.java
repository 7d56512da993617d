/*
 * Shows the goods for one rush-buy round inside a pull-to-refresh layout and hands list loading to
 * an IndexDdqListPresenterImpl, which reads the views back through the IndexDdqListView getters.
 * newInstance builds the fragment with the round in its arguments; the views are bound in
 * onCreateView and unbound in onDestroyView. Loading runs only after initViews has set isPrepared
 * and while the fragment is visible. The first pass builds the list, and later passes only report
 * the scroll position. A touch listener coordinates pull gestures with the parent's app bar
 * through static fields on IndexDdqNewFragment.
 */
package com.melvedor.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.model.RushBuyRoundBean;
import com.melvedor.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.melvedor.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.melvedor.shoppingguide.ui.fragment.base.BaseFragment;
import com.melvedor.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.melvedor.shoppingguide.util.PageStatUtil;
import com.melvedor.shoppingguide.util.common.LogUtil;
import com.melvedor.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * Goods list for one rush-buy round. It owns its list and error views, but the float-button,
 * coordinator and app-bar views it reports come from static accessors on IndexDdqNewFragment.
 */
public class IndexDdqNewListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, IndexDdqListView {

    /**
     * ButterKnife fills these fields through IndexDdqNewListFragment$$ViewBinder, so they are null
     * before onCreateView binds them and after onDestroyView unbinds them.
     */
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
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    /**
     * A default bean keeps getRound_show() calls from hitting null before initRootView replaces it
     * with the bundled round.
     */
    private RushBuyRoundBean rushBuyRound = new RushBuyRoundBean();
    /**
     * Created in initPresenter with this fragment as its view, and loadData uses it.
     */
    private IndexDdqListPresenter presenter;
    /**
     * Set in initViews, and loadData's else branch reads it to report the last visible row.
     */
    private LinearLayoutManager layoutManager;
    private int loadedPage = 0;

    /**
     * Static, so it is shared by every list page: it becomes 1 in onVisible and 0 in onInvisible,
     * and it holds whichever page changed visibility last.
     */
    public static int sFragmentVisible =0;

    /**
     * The round travels in the arguments under "rushBuyRound", which initRootView reads back, so the
     * bean must stay Serializable.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean round) {
        Bundle args = new Bundle();
        args.putSerializable("rushBuyRound", round);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        sFragmentVisible =0;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (isFragmentVisible && rushBuyRound.getRound_show() != null) {
            PageStatUtil.recordPage(getContext(), "\u549a\u549a\u62a2");
        }
    }

    @Override
    protected void loadData() {
        if (isFragmentVisible && isPrepared) {
            presenter.updatePosition(1);
            if (getRecyclerView().getAdapter() == null) {
                if (activity != null) {
                    presenter.initList();
                    presenter.loadData(70004);
                }
            } else {
                presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initViews() {
        //设置固定大小
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10018, 15));
        isPrepared = true;
        loadData();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new gesture measures its first move from where it starts.
                        lastX = x;
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: a touch down at y=300 followed by a move to y=320 gives offsetY
                        // 20, a downward pull.
                        int offsetY = y - lastY;

                        lastX = x;
                        lastY = y;

                        // Pulling down while the header is collapsed expands the app bar instead of refreshing
                        if (offsetY > 0) {
                            if (IndexDdqNewFragment.scrollOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                        }
                        LogUtil.debug("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->"+ offsetY);
                        break;

                    default:
                        break;
                }

                return false;
            }
        });
    }

    /**
     * Raw coordinates of the previous touch event, reset on each ACTION_DOWN.
     */
    int lastX = 0, lastY = 0;

    @Override
    public void initPresenter() {
        presenter = new IndexDdqListPresenterImpl(this);
    }

    /**
     * The error, loading and reload views are bound by ButterKnife, so these getters return null
     * once the view is destroyed.
     */
    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onViewStateRestored(Bundle state) {
        super.onViewStateRestored(state);
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, root, false);
        rushBuyRound = (RushBuyRoundBean) getArguments().getSerializable("rushBuyRound");
    }

    @Override
    public void onRefresh() {
        presenter.loadData(70001);
    }

    @Override
    public void onDestroyView() {
        // Unbinding after the base class clears the bound views, so the fields stay null until the
        // next onCreateView.
        super.onDestroyView();
        ButterKnife.unbind(this);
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
    public RushBuyRoundBean getRushBuyRound() {
        return rushBuyRound;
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

    @Override
    public RelativeLayout getFloatButtonLayout() {
        return IndexDdqNewFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexDdqNewFragment.getLinearFloatNum();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexDdqNewFragment.getLinearToTop();
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        sFragmentVisible =1;
    }

    @Override
    public void onItemClick(int position) {

    }
}
