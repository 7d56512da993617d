/*
 * Hosts a tabbed pager page with loading and error layouts, and passes its views to a presenter
 * that loads the page's data. initRootView inflates the views and stores some of them in static
 * fields that static getters expose. initViews then records the app bar offset and calls lazyLoad.
 * lazyLoad asks the presenter to load only while the fragment is visible and prepared and its
 * pager has no adapter yet. Visibility changes start and end page statistics, and onDestroyView
 * releases both the bound and the static views.
 */
package com.melvedor.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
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

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.melvedor.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterContract;
import com.melvedor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.melvedor.shoppingguide.ui.widget.HackyViewPager;
import com.melvedor.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.melvedor.shoppingguide.util.PageStatUtil;
import com.melvedor.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.core.StatAgent;

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqHostView {

    /**
     * These views are static, so each initRootView call replaces them and the getters return the
     * most recently inflated instance's views. They are null before initRootView runs and after
     * onDestroyView.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;

    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatNum, linearToTop;//悬浮到平按钮
    private static TextView tvFloatCurrent, tvFloatTotal;//悬浮到平按钮页码TextView

    private IndexDdqPresenterContract presenter;
    /**
     * Because this field is static, every instance shares it and it outlives the view. It holds
     * the app bar's latest vertical offset, which AppBarLayout reports as 0 when fully expanded
     * and as a negative value as it collapses.
     */
    public static int scrollOffset = 0;

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }


    public static LinearLayout getLinearToTop() {
        return linearToTop;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public static LinearLayout getLinearFloatNum() {
        return linearFloatNum;
    }

    /**
     * These package-private fields are assigned directly by the generated ViewBinder. They are set
     * back to null when ButterKnife.unbind runs in onDestroyView.
     */
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;


    /**
     * 物理键返回
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {

        // Only the back key gives false: for example, KEYCODE_BACK returns false and KEYCODE_MENU
        // returns true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return false;

        } else {

            return true;

        }
    }

    /**
     * 实例化Fragment
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        // The tag is kept in the arguments Bundle, which Android restores when it recreates the
        // fragment; a constructor argument would be lost.
        args.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    protected void initRootView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The float button and app bar views are looked up by hand here, not through @Bind, so
        // onDestroyView clears them itself.
        rootView = layoutInflater.inflate(R.layout.fragment_index_ddq_new, viewGroup, false);
        // findViewById returns null when the layout lacks an id, and initViews dereferences
        // appBarLayout, so these lookups must succeed before initViews runs.
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void initViews() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Every offset change overwrites the shared value, so it reflects whichever
                // instance's app bar moved last.
                scrollOffset = verticalOffset;
            }
        });
        // isPrepared must be set before lazyLoad, because lazyLoad loads nothing until both
        // isPrepared and isFragmentVisible are true.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The static views set in initRootView go too, so they no longer hold the old view tree.
        coordinatorLayout = null;
        appBarLayout = null;
        relativeFloatBtn = null;
        linearFloatNum = linearToTop = null;
        tvFloatCurrent = tvFloatTotal = null;
    }

    @Override
    public void initPresenter() {
        // The presenter is given this fragment as its IndexDdqHostView, the interface that the
        // getters below implement.
        this.presenter = new IndexDdqPresenter(this);
    }

    @Override
    protected void lazyLoad() {
        if (isFragmentVisible && isPrepared) {
            try {
                // Once the pager has an adapter, later calls load nothing. After onDestroyView the
                // pager is null, so no load starts on a destroyed view.
                if (viewpager != null && viewpager.getAdapter() == null) {
                    this.presenter.loadData();
                }
            } catch (Exception e) {
                // Any exception is only logged, so lazyLoad never throws. This includes a
                // NullPointerException from a presenter that was never created.
                LogUtil.debug("IndexFragments-error-->" + e.toString());
            }
        }
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // Page timing starts in two stat SDKs, and PageStatUtil records the page, all under the
        // same page label.
        StatService.onPageStart(getActivity(), "咚咚抢");
        StatAgent.onPageStart(getClass().getSimpleName() + "_咚咚抢");
        PageStatUtil.recordPage(getContext(), "咚咚抢");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The page-end calls run only while the inherited isStatStarted flag is true.
        // StatAgent.onPageEnd takes no name, unlike the matching onPageStart call.
        if (isStatStarted) {
            StatService.onPageEnd(getActivity(), "咚咚抢");
            StatAgent.onPageEnd();
        }
    }


    @Override
    public LinearLayout getErrorLayout() {
        // The bound views returned by these getters become null after onDestroyView's unbind, so
        // callers should not keep them across view recreation.
        return linearErrorReload;
    }

    @Override
    public RelativeLayout getTopRelativeLayout() {
        return relativeTabBac;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public FragmentManager getPagerFragmentManager() {
        // The child fragment manager nests the pager's pages inside this fragment, so their
        // lifecycle follows this fragment's.
        return getChildFragmentManager();
    }

    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return recIndicator;
    }
}
