/*
 * Builds the favourites page from fragment_index_collect and leaves its content to
 * CollectPresenterImpl. Setup in initViews calls the presenter's init and then loads with 70002;
 * onVisible and onRefresh load with 70001. While the fragment is visible, onVisible also opens
 * UserLoginActivity the first time LoginStatusUtil reports no login, and it records a page view
 * under title. View fields are filled in onCreateView and cleared in onDestroyView, so the getters
 * the presenter uses return null outside that span.
 */
package com.melvedor.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rx.subscriptions.CompositeSubscription;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.page.favorite.CollectView;
import com.melvedor.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.melvedor.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.melvedor.shoppingguide.page.personal.login.UserLoginActivity;
import com.melvedor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.melvedor.shoppingguide.util.PageStatUtil;
import com.melvedor.shoppingguide.util.common.LogUtil;
import com.melvedor.shoppingguide.util.common.LoginStatusUtil;

/**
 * Favourites list page. It implements CollectView, so the presenter reads and drives these views
 * through the getters at the bottom of this class. Pulling down on SwipeToLoadLayout reaches
 * onRefresh because initViews registers this fragment as its listener.
 */
public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener, CollectView {
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList; // 商品列表
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn; // 浮动信息
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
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
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    /**
     * initViews and onVisible call this without a null check, so initPresenter must set it before
     * either of them runs.
     */
    private CollectPresenter collectPresenter;

    protected CompositeSubscription subscriptions;
    private boolean canLazyLoad = true;
    /**
     * Holds this text until initViews replaces it. onVisible records the page under whatever title
     * holds at that moment, so a visible pass before initViews would record this initial value.
     */
    private String title = "Title";
    /**
     * Once set it stays true for this instance. The login screen is offered at most once per
     * fragment, whether or not the user then logs in.
     */
    private boolean loginChecked = false; // 是否已经检查过登录状态

    private void checkLogin() {
        if (!loginChecked) {
            if (!LoginStatusUtil.isLoggedIn(getContext())) {
                // getActivity() is used without a null check, so this relies on the fragment being
                // attached when onVisible runs.
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);

                loginChecked = true;
            } else
                loginChecked = true;
        }
    }

    /**
     * Stores tag under the key "tag" in the arguments bundle. Arguments are set on a fresh
     * instance here because Android does not allow setArguments once the fragment has been added.
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binding has to follow super.onCreateView, because the bound views live inside the view that
     * super.onCreateView returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = super.onCreateView(inflater, container, bundle);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false because the framework, not the inflater, attaches a fragment's
        // view to container.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        subscriptions = new CompositeSubscription();
    }

    @Override
    protected void initViews() {
        // Set before lazyLoad is called below, because lazyLoad only goes past its isPrepared
        // check when this is true.
        isPrepared = true;
        mSwipeToLoadLayout.setOnRefreshListener(this);
        title = "我的收藏";
        tvGoodsListTitle.setText(title);

        // Only this setup path loads with 70002; every other load in this class uses 70001. init
        // is called before that first load.
        collectPresenter.init();
        collectPresenter.loadData(70002);

        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!canLazyLoad)
            return;
        if (isPrepared) {
            try {
                canLazyLoad = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onVisible() { // 可见时做的事
        super.onVisible();
        // Tested after super.onVisible, so any state the base class sets there is already in
        // effect.
        if (isFragmentVisible) {
            collectPresenter.loadData(70001);

            LogUtil.debug("IndexPersonalFragment-onVisible->");
            // Runs after loadData has been requested, so the load is already under way even when
            // the login screen opens on top.
            checkLogin();

            PageStatUtil.recordPage(getContext(), title);
        }
    }

    @Override
    protected void onInvisible() { // 不可见时做的事
        super.onInvisible();
        if (isFragmentVisible) {
            // The log tag reads IndexPersonalFragment in this and the next lifecycle methods, so
            // logs for this page appear under that tag.
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        LogUtil.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    public void onRefresh() {
        // Makes the same 70001 request as onVisible, so a pull-down and a return to the page ask
        // the presenter for the same load.
        collectPresenter.loadData(70001);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    @Override
    public void onClick(View v) { // 监听器
        switch (v.getId()) {

        }
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the CollectView, so the presenter keeps a reference to it and
        // reaches the views through the getters below.
        collectPresenter = new CollectPresenterImpl(this);
    }

    @Override
    public Activity getActivityOrNull() {
        // Returns getActivity() unchanged, which is null whenever the fragment is not attached, so
        // callers must check the result.
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after super.onDestroyView, nulling every bound field. The presenter still holds
        // this fragment, so any getter it calls after this point returns null.
        ButterKnife.unbind(this);
    }

    /**
     * Every getter here returns its bound field directly, with no check. The result is null before
     * onCreateView binds and after onDestroyView unbinds.
     */
    @Override
    public RecyclerView getGoodsListView() {
        return recyclerGoodsList;
    }

    @Override
    public CheckBox getInvalidCheckBox() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    @Override
    public CheckBox getCollectAllCheckBox() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getInvalidNumText() {
        return tv_collect_invalid_num;
    }

    /**
     * bracket1 backs the left-bracket getter and bracket2 the right one; the collect-all getters
     * further down use the same pairing.
     */
    @Override
    public TextView getInvalidBracketLeftText() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getInvalidBracketRightText() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public TextView getInvalidRemindText() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getCollectAllNumText() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getCollectAllRemindText() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getCollectAllBracketRightText() {
        return tv_collect_all_bracket2;
    }

    @Override
    public TextView getCollectAllBracketLeftText() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getCollectManageText() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    /**
     * Returns the row that wraps the invalid-items checkbox, kept apart from the checkbox itself,
     * which getInvalidCheckBox returns.
     */
    @Override
    public LinearLayout getInvalidCheckBoxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    @Override
    public LinearLayout getAllCheckBoxLayout() {
        return linear_all_cbx;
    }

    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public LinearLayout getCollectDeleteLayout() {
        return linear_collect_delete;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }
}
