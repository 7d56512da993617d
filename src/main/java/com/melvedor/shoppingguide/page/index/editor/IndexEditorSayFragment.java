/*
 * Shows a web page inside a swipe-to-refresh layout, with a title, a progress bar and an error
 * panel with a reload button, and serves as the IndexEditorView that its presenter drives. The
 * presenter built in initPresenter gets every widget through the getters here and does the
 * loading, setup and refresh work, while this fragment only forwards swipe refreshes to it.
 * Visibility changes start or end page statistics and resume or pause the web view. initRootView
 * finds the web view by hand, since it has no @Bind field, while ButterKnife fills the other
 * widgets.
 */
package com.melvedor.shoppingguide.page.index.editor;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.page.index.editor.presenter.IndexEditorPresenter;
import com.melvedor.shoppingguide.page.index.editor.presenter.IndexEditorPresenterImpl;
import com.melvedor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.melvedor.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.core.StatAgent;

import im.delight.android.webview.AdvancedWebView;

public class IndexEditorSayFragment extends BaseChildFragment implements View.OnClickListener,OnRefreshListener,IndexEditorView{

    /**
     * Each call to initRootView replaces it; onDestroyView destroys it.
     */
    AdvancedWebView webView;
    @Bind(R.id.index_editor_tv_title)
    TextView tvWebTitle;
    @Bind(R.id.progress_webview_editor_say)
    ProgressBar progressBarWeb;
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

    private IndexEditorPresenter mPresenter;

    /**
     * The tag goes into the arguments bundle under key "tag", which the platform keeps across
     * fragment recreation, unlike a constructor parameter.
     */
    public static IndexEditorSayFragment newInstance(String tag) {
        Bundle bundle=new Bundle();
        bundle.putString("tag",tag);
        IndexEditorSayFragment editorSayFragment = new IndexEditorSayFragment();
        editorSayFragment.setArguments(bundle);
        return editorSayFragment;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.fragment_index_editor_say, container, false);
        // It is looked up here rather than bound, so ButterKnife.unbind leaves it set.
        webView = (AdvancedWebView) rootView.findViewById(R.id.swipe_target);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        mPresenter=new IndexEditorPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        if (!isFragmentVisible || isPrepared){
            return;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        //百度移动统计
        StatService.onPageStart(getActivity().getApplicationContext(), "小编说");
        StatAgent.onPageStart(getClass().getSimpleName()+"_小编说");
        // webView stays null until initRootView has run.
        if (webView != null){
            webView.onResume();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Any Exception from the stat calls or the pause, for instance when getActivity() already
        // returns null, is logged rather than thrown.
        try {
            //百度移动统计
            StatService.onPageEnd(getActivity(), "小编说");
            StatAgent.onPageEnd();
            if (webView != null){
                webView.onPause();
            }
        } catch (Exception e) {
            LogUtil.error("IndexPersonalFragment-->" + e.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        tvWebTitle.setText("小编说");
        mSwipeToLoadLayout.setOnRefreshListener(this);

        // mPresenter is assigned only in initPresenter, so that must run before initViews.
        // loadUrl is called before setupWebView.
        mPresenter.loadUrl();
        mPresenter.setupWebView();

    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public AdvancedWebView getWebView() {
        return webView;
    }

    @Override
    public void onDestroyView() {
        // webView has no @Bind, so unbind does not clear it, and destroy still reaches the
        // instance from initRootView.
        super.onDestroyView();
        ButterKnife.unbind(this);
        webView.destroy();
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh gestures reach the presenter only through here, since initViews
        // registers this fragment as the listener.
        mPresenter.refresh();
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBarWeb;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        }
    }

    @Override
    public Button getReloadButton() {
        // Like the other widget getters, this returns null once onDestroyView has run
        // ButterKnife.unbind.
        return btnErrorReload;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
