/*
 * Builds the personal tab by inflating a layout, binding its views, wiring rows to click handling
 * and handing display work and actions to an IndexPersonalPresenter. The presenter is created in
 * initPresenter and told to set up views in initViews. It loads data at most once through loadData
 * and reaches the views back through the IndexPersonalView getters. Row clicks map to presenter
 * calls with numeric page codes, to the settings screen, or to share and update actions.
 * Visibility callbacks start and end page statistics, notify the presenter and open the login
 * screen at most once per fragment instance.
 */
package com.melvedor.shoppingguide.page.index.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.page.index.personal.presenter.IndexPersonalPresenter;
import com.melvedor.shoppingguide.page.index.personal.presenter.IndexPersonalPresenterImpl;
import com.melvedor.shoppingguide.page.personal.login.UserLoginActivity;
import com.melvedor.shoppingguide.page.personal.setting.UserSettingActivity;
import com.melvedor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.melvedor.shoppingguide.ui.widget.NotifyingScrollView;
import com.melvedor.shoppingguide.util.PageStatUtil;
import com.melvedor.shoppingguide.util.TitleBarScrollUtil;
import com.melvedor.shoppingguide.util.common.LogUtil;
import com.melvedor.shoppingguide.util.common.LoginStatusUtil;
import com.xckj.stat.sdk.core.StatAgent;

public class IndexPersonalFragment extends BaseChildFragment implements View.OnClickListener, IndexPersonalView {

    /**
     * Filled by ButterKnife.bind in onCreateView and cleared by ButterKnife.unbind in
     * onDestroyView; the fields are package-private so the binder in this package can assign them,
     * and they are null outside that window.
     */
    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;

    /**
     * Declared as NotifyingScrollView rather than ScrollView because setupScrollListener needs its
     * scroll-change callback.
     */
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;

    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;// 用户的头像

    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;// 登录/注册
    @Bind(R.id.tv_personal_user_name)
    TextView tv_personal_user_name;// 用户名

    @Bind(R.id.linear_personal_save_money_base)
    LinearLayout linear_personal_save_money_base;
    @Bind(R.id.tv_personal_save_money_value)
    TextView tv_personal_save_money_value;// 我的累计省钱数额

    @Bind(R.id.linear_to_my_order)
    LinearLayout linearToMyOrder;// 全部订单
    @Bind(R.id.linear_to_my_car)
    LinearLayout linearToMyCar;// 进入购物车

    @Bind(R.id.linear_personal_favorite)
    LinearLayout linear_personal_favorite;// 我的喜欢/收藏
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;// 我的足迹
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;// 问题反馈
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;// 联系客服
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;// 关于我们
    @Bind(R.id.linear_personal_help)
    LinearLayout linear_personal_help;// 新手帮助

    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;

    /**
     * Two parallel update sections, _old and _pro: clicks on their rows go to updateOld and
     * updatePro on the presenter, and their text views are handed to the presenter through the
     * getters.
     */
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;// 最新版本
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;

    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;// 最新版本
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatus;// 下载进度
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;// 下载进度

    /**
     * Set in initPresenter; every later use assumes it is non-null, so initPresenter must run
     * before initViews, loadData or any click.
     */
    private IndexPersonalPresenter presenter;

    /**
     * Held per instance, so a new fragment instance prompts again; it becomes true on the first
     * check whether or not the user was logged in.
     */
    private boolean loginPromptShown = false;// 是否显示过登录提示标识
    /**
     * Stays false if presenter.loadData throws, so the next loadData call tries again; once true,
     * further calls do nothing.
     */
    private boolean isDataLoaded = false;// 数据是否已加载

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its IndexPersonalView, which is how it reaches
        // the views and the activity.
        presenter = new IndexPersonalPresenterImpl(this);
    }

    @Override
    protected void loadData() {
        // The presenter loads only when both flags are true. isPrepared becomes true only
        // at the end of initViews, so any earlier call does nothing.
        if (!isDataLoaded && isPrepared) {
            try {
                presenter.loadData();// 初始化数据
                isDataLoaded = true;
            } catch (Exception e) {
                // The exception is logged, not rethrown, so a failed load leaves the page in
                // whatever state the presenter reached.
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    // 滚动toolbar
    private void setupScrollListener() {
        // Each scroll event passes only the new and old vertical offsets and the title bar layout
        // to TitleBarScrollUtil; x and oldx are not used.
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.ScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                TitleBarScrollUtil.updateTitleBar(getContext(), y, oldy, linear_personal_title_base);
            }
        });
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflater returns the layout itself without adding it to
        // container.
        rootView = inflater.inflate(R.layout.fragment_index_personal_new, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bind runs on the view returned by super, so that view must contain every id the binder
        // requires or the bind throws.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind comes after super.onDestroyView, so the fields are still set while the base class
        // handles the destroy and are null afterwards.
        ButterKnife.unbind(this);
    }

    @Override
    protected void initViews() {
        // Every listener points at this fragment, whose onClick switches on the view id; views not
        // listed here, such as the save-money layout and the text views, get no click handling
        // from this fragment.
        linear_personal_to_setting.setOnClickListener(this);
        linearToMyOrder.setOnClickListener(this);
        linearToMyCar.setOnClickListener(this);
        linear_personal_favorite.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linear_personal_help.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdateOld.setOnClickListener(this);
        linearPersonalUpdatePro.setOnClickListener(this);

        // Runs after the listeners are attached but before isPrepared is set, so the data load
        // started below always follows the presenter's view setup.
        presenter.initView();

        setupScrollListener();// 页面滚动监听
        // 页面中的初始化view等其他表达，置为true
        isPrepared = true;
        // loadData checks isPrepared, so this call must come after the flag is set.
        loadData();
    }

    // 提示登录一次
    private void promptLoginOnce() {
        // Both branches set loginPromptShown, so only the first check can open the login screen: a
        // logged-out user sees it once, and a user logged in at that moment never sees it from
        // this instance.
        if (!loginPromptShown) {
            if (!LoginStatusUtil.isLoggedIn(getContext())) {
                // getActivity is used without a null check, so the fragment must be attached to an
                // activity when this runs.
                Intent intent = new Intent(getActivity(),UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginPromptShown = true;
            } else {
                loginPromptShown = true;
            }
        }
    }

    // 进入设置页面
    private void openSettings() {
        Intent intent = new Intent(getActivity(),UserSettingActivity.class);
        // Starts the settings screen directly, without going through the presenter as the other
        // rows do.
        getActivity().startActivity(intent);
    }

    @Override
    public ImageView getUserLogoView() {
        // These getters give the presenter the bound views and return null outside the bind
        // window.
        return img_personal_user_logo;
    }

    @Override
    public TextView getLoginRegisterView() {
        return tv_personal_login_register;
    }

    @Override
    public TextView getUserNameView() {
        return tv_personal_user_name;
    }

    @Override
    public TextView getSaveMoneyValueView() {
        return tv_personal_save_money_value;
    }

    @Override
    public LinearLayout getSaveMoneyBaseLayout() {
        return linear_personal_save_money_base;
    }

    @Override
    public LinearLayout getPersonalShareLayout() {
        return linearPersonalShare;
    }

    @Override
    public LinearLayout getUpdateOldLayout() {
        return linearPersonalUpdateOld;
    }

    @Override
    public TextView getVersionNameRemindOldView() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public TextView getVersionNameOldView() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getVersionNameNotificationOldView() {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    public LinearLayout getUpdateProLayout() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getVersionNameProLayout() {
        return linearVersionNamePro;
    }

    @Override
    public TextView getVersionNameRemindProView() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    public TextView getVersionNameProView() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public TextView getVersionNameNotificationProView() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public LinearLayout getDownloadStatusLayout() {
        return linearDownloadStatus;
    }

    @Override
    public TextView getDownloadStatusView() {
        return tv_personal_app_update_download_status;
    }

    public static IndexPersonalFragment newInstance(String tag) {
        Bundle args = new Bundle();
        // The tag is stored in the arguments bundle under the key "tag", which the platform keeps
        // across fragment re-creation; this class never reads it back.
        args.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // An id that matches no case falls to default and does nothing.
        switch (v.getId()) {
            case R.id.linear_personal_to_setting:
                openSettings();
                break;
            case R.id.linear_personal_favorite:
                // 收藏页面
                presenter.openPage(20005);
                break;
            case R.id.linear_personal_foot:
                // 足迹页面
                presenter.openPage(20006);
                break;
            case R.id.linear_personal_suggestion:
                // 意见反馈
                presenter.openPage(20007);
                break;
            case R.id.linear_personal_service:
                // 联系客服
                presenter.openPage(20008);
                break;
            case R.id.linear_personal_help:
                // 新手帮助
                presenter.openPage(20010);
                break;
            case R.id.linear_personal_share:
                // 分享
                presenter.share();
                break;
            case R.id.linear_personal_update_old:
                presenter.updateOld();
                break;
            case R.id.linear_personal_update_pro:
                presenter.updatePro();
                break;
            case R.id.linear_personal_about_us:
                // 关于我们
                presenter.openPage(20009);
                break;
            case R.id.linear_to_my_order:
                // 全部订单
                presenter.openTradePage(30002);
                break;
            case R.id.linear_to_my_car:
                // 我的购物车
                presenter.openTradePage(30001);
                break;
            default:
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The inherited isFragmentVisible flag is checked after super.onVisible, so all the
        // page-start work runs only while that flag is true.
        if (isFragmentVisible) {
            presenter.onPageVisible();
            LogUtil.debug("IndexPersonalFragment-onVisible->");
            // 百度统计
            StatService.onPageStart(getActivity(), "我的页面");
            StatAgent.onPageStart(this.getClass().getSimpleName() + "_我的页面");
            // 提示登录一次
            promptLoginOnce();
            PageStatUtil.recordPage(getContext(), "我的");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Unlike in onVisible, the statistics calls here are wrapped in a try, so a failure in
        // either is logged at debug level and does not escape.
        if (isFragmentVisible) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
            try {
                // 百度统计
                StatService.onPageEnd(getActivity(), "我的页面");
                StatAgent.onPageEnd();
            } catch (Exception e) {
                LogUtil.debug("IndexPersonalFragment-->" + e.toString());
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }

    // 拦截返回键
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Returns false only for KEYCODE_BACK and true for every other key; the event argument is
        // not read.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }

    }
}
