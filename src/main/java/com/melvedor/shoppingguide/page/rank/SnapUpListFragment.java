/*
 * Shows one category's goods as a vertical list inside the snap-up page and leaves loading to a
 * presenter that reaches its views through the SnapUpListView getters. The category id comes in
 * through the arguments Bundle and is read when the root view is inflated. Loading is lazy:
 * initViews marks the fragment prepared and calls lazyLoad, which acts only if the fragment is
 * also visible. The floating counter and button views are not the fragment's own; they come from
 * static fields of SnapUpNewActivity.
 */
package com.melvedor.shoppingguide.page.rank;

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

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.page.rank.presenter.SnapUpListPresenter;
import com.melvedor.shoppingguide.page.rank.presenter.SnapUpListPresenterImpl;
import com.melvedor.shoppingguide.ui.fragment.base.BaseFragment;
import com.melvedor.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.melvedor.shoppingguide.util.PageStatUtil;
import com.melvedor.shoppingguide.util.common.LogUtil;
import com.melvedor.shoppingguide.util.recycler.SpaceItemDecoration;

public class SnapUpListFragment extends BaseFragment implements OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, SnapUpListView {
    /**
     * Static, so it is shared by every instance. Hiding any instance sets it to 1, and showing
     * one sets it back to 0.
     */
    public static int reloadPending = 0;

    /**
     * Created in initPresenter with this fragment as its view, and lazyLoad and onRefresh assume
     * it is already set.
     */
    private SnapUpListPresenter presenter;

    /**
     * Acts only when the view exists and the fragment is visible to the user. The first pass, with
     * no adapter yet, builds the list and loads with 70004, and it is skipped if activity is
     * null. Later passes only report the scroll position.
     */
    @Override
    protected void lazyLoad() {
        LogUtil.debug("IndexDdqListFragment_lazyLoad--isVisible-->" + isFragmentVisible);
        if (isFragmentVisible && isPrepared) {
            // This is set to 1 before either branch runs, and on later passes it is at once
            // replaced by the last visible item position.
            presenter.updatePosition(1);
            // The adapter is the marker that tells the first pass from later ones, so the list is
            // built and loaded only while no adapter is attached.
            if (recyclerGoodsList.getAdapter() == null) {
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
        recyclerGoodsList.setHasFixedSize(true);
        // The manager must exist before the lazyLoad call below, because later passes read its
        // last visible position and getLayoutManager hands it to the presenter.
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager
                .VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity()
                .getApplicationContext(), 10014, 5));
        // Setting the flag before calling lazyLoad lets a fragment that is already visible load at
        // once.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The refresh listener is registered, but pull-to-refresh is switched off, so the swipe
        // gesture does not reach onRefresh.
        mSwipeToLoadLayout.setRefreshEnabled(false);
    }

    @Override
    public void initPresenter() {
        presenter = new SnapUpListPresenterImpl(this);
    }

    /**
     * initRootView reads the id back from these arguments, so the fragment needs them before its
     * view is created.
     */
    public static SnapUpListFragment newInstance(int categoryId) {
        Bundle args = new Bundle();
        // putSerializable boxes the int as an Integer, and getInt in initRootView still reads it
        // back as an int.
        args.putSerializable("cid", categoryId);//如果传递的参数是基本数据类型使用基本数据类型对应的方法putXxx,如果传递的是实体类则putSerializable(key, serializable)
        SnapUpListFragment fragment = new SnapUpListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private LinearLayoutManager layoutManager;

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Delegates to a static field of SnapUpNewActivity, so all five float-view getters share that
     * activity's views instead of owning any.
     */
    @Override
    public RelativeLayout getFloatButtonLayout() {
        return SnapUpNewActivity.getFloatButtonLayout();
    }

    @Override
    public TextView getCurrentNumView() {
        return SnapUpNewActivity.getCurrentNumView();
    }

    @Override
    public TextView getTotalNumView() {
        return SnapUpNewActivity.getTotalNumView();
    }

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

    private int categoryId = -1;
    private int pageIndex = 0;

    @Override
    protected void onVisible() {
        super.onVisible();
        reloadPending = 0;
        // The page is recorded only when the base class flag also reports the fragment visible.
        if (isFragmentVisible) {
            PageStatUtil.recordPage(getContext(), "\u699c\u5355");
            LogUtil.debug("SnapUpListFragment_onVisible---->" + categoryId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_snap_up_list, container, false);
        // getCategoryId returns -1 until this line has run.
        categoryId = getArguments().getInt("cid");
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class produces the view, and ButterKnife binds the annotated fields to it.
        // onDestroyView unbinds them, so the view getters return null from then until the next
        // onCreateView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // A refresh loads with code 70001, which differs from the 70004 used by the first lazy
        // load.
        presenter.loadData(70001);
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return SnapUpNewActivity.getFloatNumLayout();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return SnapUpNewActivity.getFloatToTopLayout();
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
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        reloadPending = 1;
    }
}
