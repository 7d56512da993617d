/*
 * Lazy-loading fragment base. View creation, ViewPager visibility hints, hide/show and view
 * destruction all feed updateVisibility. updateVisibility calls onVisible or onInvisible only when
 * the combined visibility changes.
 */
package com.melvedor.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 懒加载Fragment基类。
 * onCreateView: initPresenter -> initRootView (写rootView) -> 子类绑定;
 * onViewCreated: 绑定 -> initViews -> isPrepared;
 * 可见(视图已建好, setUserVisibleHint为true且未hide)时 onVisible -> lazyLoad -> loadData,
 * 不可见时 onInvisible。
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    protected View rootView;
    /** 页面当前对用户可见 */
    protected boolean isFragmentVisible;
    /** 视图已初始化 */
    protected boolean isPrepared;
    /** onVisible已执行(页面统计已开始) */
    protected boolean isStatStarted;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPresenter();
        initRootView(inflater, container, savedInstanceState);
        // initRootView must assign rootView; if it is left null, the fragment gets no view.
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews();
        isPrepared = true;
        // A page already marked visible before its views existed gets onVisible now, for example
        // the first ViewPager page after setUserVisibleHint(true).
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void onDestroyView() {
        // Clearing the flag first makes a visible page get onInvisible while its views still
        // exist.
        isPrepared = false;
        updateVisibility();
        super.onDestroyView();
    }

    private void updateVisibility() {
        boolean visible = isPrepared && getUserVisibleHint() && !isHidden();
        // Repeated calls with no change do nothing, so onVisible and loadData run once per
        // transition to visible.
        if (visible == isFragmentVisible) {
            return;
        }
        if (visible) {
            isFragmentVisible = true;
            onVisible();
            // Set after onVisible returns, so isStatStarted is still false while onVisible runs.
            isStatStarted = true;
        } else {
            // onInvisible还能看到isFragmentVisible为true
            onInvisible();
            isFragmentVisible = false;
            isStatStarted = false;
        }
    }

    public void initPresenter() {
    }

    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initViews() {
    }

    protected void onVisible() {
        // Subclasses can hook in at onVisible, lazyLoad or loadData; overriding one of them
        // without calling super stops the chain below it.
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected void lazyLoad() {
        loadData();
    }

    protected void loadData() {
    }
}
