/*
 * Home page fragment that shows a pager of category pages under a custom tab strip, a search
 * entry, a footprint entry and a pop-up grid for jumping to a category. Most views and the
 * HotSearchCache presenter sit in static fields, so static helpers such as reloadHomeData,
 * selectCurrentCategory and handleBackKey can reach them; each new instance overwrites them.
 * initRootView fills the static views, ButterKnife fills the instance fields in onCreateView, and
 * initPresenter creates the presenter. initViews reads all three, wires the listeners and starts
 * the loads. Whether the grid is open is tracked in deployState and changed through
 * toggleTodayPop.
 */
package com.melvedor.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.cache.prefs.PushCidPrefs;
import com.melvedor.shoppingguide.model.db.Today_Classify;
import com.melvedor.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.melvedor.shoppingguide.page.index.aindex.IndexActivity;
import com.melvedor.shoppingguide.page.index.home.presenter.HotSearchCache;
import com.melvedor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.melvedor.shoppingguide.ui.widget.DragFloatView;
import com.melvedor.shoppingguide.ui.widget.HackyViewPager;
import com.melvedor.shoppingguide.ui.widget.MyGridView;
import com.melvedor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.melvedor.shoppingguide.util.common.DimenUtils;
import com.melvedor.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.core.StatAgent;

import java.util.List;

/**
 * 首页
 */
public class IndexHomeFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView {
    /**
     * Static so the static helpers below can reach it; every initRootView call overwrites it with
     * the newest fragment's pager.
     */
    public static HackyViewPager viewPager;
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearTitleSearchBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvTitleSearchDesc;
    @Bind(R.id.linear_title_foot)
    LinearLayout linearTitleFoot;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.linear_tab_pick)
    LinearLayout linear_tab_pick;
    @Bind(R.id.tv_tab_pick)
    TextView tv_tab_pick;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    /**
     * Set by selectCurrentCategory and cleared in onDestroyView(); true only while the pop layout
     * exists and the launch came from a push.
     */
    public static boolean todayPopShown = false;
    private VisibilityListener visibilityListener;
    /**
     * Static views are assigned in initRootView and survive onDestroyView, unlike the bound fields
     * above.
     */
    private static LinearLayout linearFloatBtnToTop;
    private static RelativeLayout relativeFloatBtn;
    private CustomTabLayout tabLayout;
    private static View cutLineView;
    private static LinearLayout linearTitleTodayNew;
    private static LinearLayout layoutTodayPop;
    private static ImageView imgTodayDeploy;
    private static MyGridView gridTodayDeploy;
    private static Animation deployAnim;
    private static Animation popAnim;
    private static Animation layoutDismissAnim;
    private static TextView tvTodayChoseType;
    private static View viewPopClose;
    /**
     * 0 means the grid is closed and 1 means it is open. toggleTodayPop changes it, and the deploy
     * click reads it to decide which way to toggle.
     */
    private static int deployState;
    /**
     * reloadTodayList, reloadHomeData and the grid setup dereference this directly, so
     * initPresenter must have run first.
     */
    private static HotSearchCache presenter;
    private static TextView tvFloatBtnNumCurrent, tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnNum;

    /**
     * These static accessors return whatever the last initRootView stored, or null if none has
     * run.
     */
    public static View getCutLineView() {
        return cutLineView;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatToTop() {
        return linearFloatBtnToTop;
    }

    public static void reloadTodayList() {
        presenter.loadTodayList();
    }

    /**
     * Repeats the three loads initViews starts, in the same order, but leaves out initFloatAd.
     */
    public static void reloadHomeData() {
        presenter.loadTabData();
        presenter.loadTodayList();
        presenter.loadSearchKeyword();
    }

    /**
     * Acts only when the pop layout exists and the launch came from a push. It closes the grid,
     * then moves the pager to the last category whose cid matches the stored push cid, falling
     * back to page 0. For example, with cids 3, 7, 3 and a stored "3", the position is 2. Clearing
     * isFromPush makes it act once per push.
     */
    public static void selectCurrentCategory() {
        todayPopShown = layoutTodayPop != null && IndexActivity.isFromPush;
        if (todayPopShown) {
            toggleTodayPop(false);
            int position = 0;
            List<Today_Classify> todayClassifyList = HotSearchCache.todayClassifyList;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                LogUtil.debug("push-todayClassifyList-->" + todayClassifyList.size());
                String pushCid = PushCidPrefs.getCid();
                // 取最后一个匹配的分类
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    // The cid is turned into a string before comparing. A null stored cid never
                    // matches, so the position stays 0.
                    if ((todayClassifyList.get(i).getCid() + "").equals(pushCid)) {
                        position = i;
                    }
                }
            } else {
                position = 0;
            }
            LogUtil.debug("push-currentPage-->" + position);
            IndexActivity.isFromPush = false;
            // This relies on pager page i being the category at index i of todayClassifyList.
            viewPager.setCurrentItem(position, true);
        }
    }

    /**
     * Closes the grid before the smooth scroll, so the grid never stays open over the new page.
     */
    private void selectPage(int i) {
        toggleTodayPop(false);
        viewPager.setCurrentItem(i, true);
    }

    /**
     * Returns false only for a back press while the grid is hidden. A back press with the grid
     * shown closes it and returns true, and any other key code also returns true. layoutTodayPop
     * must already be set by initRootView.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean isHandled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutTodayPop.isShown()) {
                toggleTodayPop(false);
            } else {
                isHandled = false;
            }
        }
        return isHandled;
    }

    /**
     * 分类gridView点击监听
     */
    private void setupGridItemClick() {
        // Runs on every grid open, so the presenter rebuilds the grid and a fresh listener
        // replaces the old one. A tapped grid position is used directly as the pager page, and the
        // float button is hidden.
        presenter.initDeployGrid();
        gridTodayDeploy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                selectPage(position);
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 搜索点击
     */
    private void onSearchClick() {
        // The stat event is sent first, then the grid closes before the presenter opens search.
        StatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        toggleTodayPop(false);
        presenter.toSearch();
    }

    /**
     * 足迹点击
     */
    private void onFootClick() {
        StatAgent.onEvent(activity, "linear_click_index_to_foot", "index_to_foot");
        toggleTodayPop(false);
        // Closes the grid, then starts BrowseGoodsActivity from the fragment's activity.
        Intent intent = new Intent(getContext(), BrowseGoodsActivity.class);
        activity.startActivity(intent);

    }


    /**
     * The tag is stored in the arguments under the key "tag".
     */
    public static IndexHomeFragment newInstance(String tag) {
        Bundle arguments = new Bundle();
        arguments.putString("tag", tag);
        IndexHomeFragment fragment = new IndexHomeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * 控制展开缩放动画
     */
    private static void toggleTodayPop(boolean show) {
        // Opening resets the current deployAnim, so deployAnim must be non-null; the deploy click
        // loads one before any open. It then rotates the arrow 0 to 180, shows the layout,
        // animates the grid in, shows the label, sets state 1 and hides the float button.
        if (show) {
            deployAnim.reset();
            deployAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(deployAnim);
            layoutTodayPop.setVisibility(View.VISIBLE);
            popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeploy.startAnimation(popAnim);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            deployState = 1;
            relativeFloatBtn.setVisibility(View.GONE);
        } else if (layoutTodayPop.isShown()) {
            deployAnim.reset();
            deployAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
            imgTodayDeploy.startAnimation(deployAnim);
            popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
            gridTodayDeploy.startAnimation(popAnim);
            layoutDismissAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
            // The label hides when the grid's dismiss animation starts. The layout hides only when
            // that animation ends, so the grid can animate out while still visible.
            popAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    tvTodayChoseType.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    viewPopClose.setClickable(true);
                    layoutTodayPop.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The state flips to 0 at once, while the layout is still visible until the animation
            // ends.
            deployState = 0;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public void initPresenter() {
        // Every new instance replaces the static presenter, passing itself as the IndexHomeView.
        presenter = new HotSearchCache(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        StatAgent.onPageStart(getClass().getSimpleName() + "_首页");
        com.melvedor.shoppingguide.util.PageStatUtil.recordPage(getContext(), "首页");
        LogUtil.debug("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        // The stat page is ended only once the base class marks the fragment prepared.
        if (isPrepared) {
            StatAgent.onPageEnd();
            LogUtil.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public MyGridView getTodayDeployGrid() {
        return gridTodayDeploy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, viewRoot);
        LogUtil.debug("IndexTodayNewsFragment_onCreateView---->");
        return viewRoot;
    }

    @Override
    public TextView getSearchKeywordView() {
        return tvTitleSearchDesc;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public ImageView getImageFloatContent() {
        return imageFloatContent;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public View getCutLineIndicator() {
        return viewCutLineIndicator;
    }

    /**
     * Uses the static views from initRootView and the presenter from initPresenter directly, so
     * both must have run.
     */
    @Override
    protected void initViews() {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The tab layout is inflated with attachToRoot false and then added by hand. After that,
        // findViewById on tab can find the CustomTabLayout inside it.
        tab.addView(inflater.inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0f, 14.0f);

        tabLayout.setScrollOffset(-DimenUtils.dp2px(28.0));

        // Order: tab data, today list, search keyword, then the float ad.
        presenter.loadTabData();
        presenter.loadTodayList();
        presenter.loadSearchKeyword();
        presenter.initFloatAd();

        linearTitleSearchBac.setOnClickListener(this);
        linearTitleFoot.setOnClickListener(this);

        // The grid starts closed for each new view, since deployState is static and may hold a
        // value from an earlier instance.
        deployState = 0;
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleTodayPop(false);
            }
        });

        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });
        // A fresh 0-to-180 animation is set on the arrow before toggling, so deployAnim is
        // non-null when toggleTodayPop calls reset on it. deployState then decides whether to open
        // or close the grid.
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deployAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(deployAnim);
                if (deployState == 0) {
                    setupGridItemClick();
                    toggleTodayPop(true);
                } else if (deployState == 1) {
                    toggleTodayPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        // setOnPageChangeListener holds a single listener, so this replaces any set earlier on the
        // pager.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {


            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                toggleTodayPop(false);
                if (position == 0) {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_goods_detail_name_lab));
                } else {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_big_title));
                }
            }
        });

        // Scrolls the tab strip back to its start and then shows page 0.
        linear_tab_pick.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void initRootView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.fragment_index_home, container, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeploy = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        cutLineView = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public FragmentManager getPagerFragmentManager() {
        // The pager's pages are nested in this fragment, so they use its child fragment manager.
        return getChildFragmentManager();
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        PushCidPrefs.setCid("-1");
        todayPopShown = false;
        LogUtil.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_title_search_bac:
                onSearchClick();
                break;
            case R.id.linear_title_foot:
                onFootClick();
                break;
        }
    }

    /**
     * Called with true from onVisible and false from onInvisible when a listener is set.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

}
