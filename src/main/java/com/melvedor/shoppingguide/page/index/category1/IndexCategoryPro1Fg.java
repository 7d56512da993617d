/*
 * Shows the category page: a tab for each top-level category beside a vertical pager holding one
 * page of items per category. initRootView stores the static views and the activity, then triggers
 * lazyLoad. lazyLoad refreshes the search-bar keyword from the hot-search cache and, while no
 * adapter is set, calls loadCategories. loadCategories resets the pager, requests the category
 * tree off the main thread, turns each entry into one tab and one page list, and passes them to
 * setLevel1Tabs and setLevel2Items; on failure it shows a reload view that calls it again.
 * setupListeners keeps tab and page selection in step.
 */
package com.melvedor.shoppingguide.page.index.category1;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.melvedor.shoppingguide.network.ApiClient;
import com.melvedor.shoppingguide.network.RequestParams;
import com.melvedor.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.melvedor.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.melvedor.shoppingguide.page.index.category.util.StringUtil;
import com.melvedor.shoppingguide.page.index.category1.adapter.CategoryLevel1Adapter;
import com.melvedor.shoppingguide.page.index.category1.adapter.CategoryLevel2FgAdapter;
import com.melvedor.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.melvedor.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.melvedor.shoppingguide.page.index.category1.widget.VerticalViewPager;
import com.melvedor.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.melvedor.shoppingguide.page.index.category1.widget.verticaltablayout.CheckableTabView;
import com.melvedor.shoppingguide.page.index.home.presenter.HotSearchCache;
import com.melvedor.shoppingguide.page.search.GoodsSearchProActivity;
import com.melvedor.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.melvedor.shoppingguide.util.common.DimenUtils;
import com.melvedor.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.core.StatAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Category page: a vertical tab list of top-level categories kept in step with a vertical
 * ViewPager holding one page per category. The views, adapter and activity are static, so the
 * static helpers below act on whichever instance last ran initRootView, until its onDestroyView.
 */
public class IndexCategoryPro1Fg extends BaseChildFragment implements View.OnClickListener, OnRefreshListener {
    /**
     * Set in initRootView and cleared in onDestroyView. loadCategories, setLevel1Tabs and the
     * search-bar click all read it, so they need a live view.
     */
    static FragmentActivity activity;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    /**
     * Replaced with a new empty adapter on each loadCategories call, then filled by setLevel2Items
     * once the response arrives.
     */
    static CategoryLevel2FgAdapter categoryAdapter;
    static VerticalTabLayout tabLayout;
    static VerticalViewPager viewPager;
    /**
     * Chosen by updateSearchKeyword, passed to the search page on click, and then replaced by
     * whatever that page's open method returns.
     */
    Goods_Search_Hot_New hotSearch;//搜索词

    /**
     * 获取IndexCategoryPro1Fg的一个实例
     */
    public static IndexCategoryPro1Fg newInstance() {
        Bundle args = new Bundle();

        IndexCategoryPro1Fg fragment = new IndexCategoryPro1Fg();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the keyword of the cached hot-search entry whose assign is 1, or the placeholder "搜索"
     * when there is none. Does nothing while tvSearch is unbound.
     */
    private void updateSearchKeyword() {
        if (tvSearch != null) {
            //获取缓存的热门搜索信息
            List<Goods_Search_Hot_New> hotSearchList = HotSearchCache.hotSearchList;
            LogUtil.debug("IndexCategoryPro1Fg-hotSearchList-->" + hotSearchList.size());
            hotSearch = new Goods_Search_Hot_New();
            // There is no break, so the last match wins. For example, with entries A (assign 0), B
            // (assign 1) and C (assign 1), C is chosen. With no match, hotSearch stays a new,
            // empty object.
            for (Goods_Search_Hot_New gshn : hotSearchList) {
                if (gshn.getAssign() == 1) {
                    hotSearch = gshn;
                }
            }
            // TextUtils.isEmpty is true for both null and "", so an entry with no name shows the
            // placeholder.
            String name = hotSearch.getName();// 获取搜索词
            if (!TextUtils.isEmpty(name)) {
                tvSearch.setText(name);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    /**
     * 初始化监听事件
     */
    private void setupListeners() {
        // 如果设置了这个监听器，则当标签被选中的时候会回调 onTabSelected 方法
        tabLayout.setOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CheckableTabView tab, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(CheckableTabView tab, int position) {

            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 加载分类信息
     */
    private void loadCategories() {
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);
        ArrayList<CategoryLevel2Base> categoryLevel2Bases = new ArrayList<>();
        // A fresh empty adapter on every call clears old pages on retry or refresh. It also makes
        // viewPager.getAdapter() non-null, which stops lazyLoad from loading again.
        categoryAdapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), categoryLevel2Bases);
        viewPager.setAdapter(categoryAdapter);
        // Pages are separated by an 80 dp gap painted white.
        viewPager.setPageMargin(DimenUtils.dp2px(80.0));//设置margin
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));
        linearErrorReload.setVisibility(View.GONE);
        Map<String, Object> mapParams = new HashMap<>();
        // The request carries two form fields: "r" names the server route, and "type" is "0".
        mapParams.put("r", RequestParams.toBody("home/agg-class"));
        mapParams.put("type", RequestParams.toBody("0"));
        // The request runs on an IO thread and both callbacks run on the main thread, so they may
        // touch views directly.
        ApiClient.create("http://api.shop.example/").fetchCategoryPro(RequestParams.build(mapParams, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCategoryPro>() {
                    @Override
                    public void call(ResponseCategoryPro responseCategory) {
                        LogUtil.debug("IndexCategoryProFragment--call---->" + responseCategory.getStatus());
                        if (responseCategory != null) {
                            List<ResponseCategoryPro.DataBean> data = responseCategory.getData();
                            List<CategoryLevel1> tabList = new ArrayList<>();
                            List<CategoryLevel2Base> categoryLevel2BaseList = new ArrayList<>();
                            // Entry i becomes tab i and page i. Every item built for it records i
                            // as its parent position, so items can be traced back to their tab.
                            for (int i = 0; i < data.size(); i++) {
                                ResponseCategoryPro.DataBean dataBean = data.get(i);
                                //拼装tab数据
                                CategoryLevel1 categoryLevel1 = new CategoryLevel1();
                                categoryLevel1.setC_id(dataBean.getCid());
                                categoryLevel1.setTitle(dataBean.getName());
                                tabList.add(categoryLevel1);

                                //拼装基础数据
                                String c_name = dataBean.getName();
                                CategoryLevel2Base categoryLevel2Base = new CategoryLevel2Base();
                                List<CategoryLevel2> categoryLevel2List = new ArrayList<>();
                                // A page's item list is built in a fixed order: a header item
                                // (type 4) if the category has a name, a banner item (type 2) if
                                // it has a banner, then one item (type 1) per sub-class. For
                                // example, a named category with a banner and 3 sub-classes yields
                                // 5 items. The same category with no name and no banner yields 3,
                                // and its base keeps no id or name.
                                if (!StringUtil.isEmpty(c_name)) {
                                    categoryLevel2Base.setC_id(dataBean.getCid());
                                    categoryLevel2Base.setC_name(c_name);
                                    //A标题
                                    CategoryLevel2 categoryLevel2 = new CategoryLevel2();
                                    categoryLevel2.setParentPosition(i);
                                    categoryLevel2.setC_id(dataBean.getCid());
                                    categoryLevel2.setItem_type(4);
                                    categoryLevel2.setTitle(dataBean.getName());
                                    categoryLevel2.setJump_type(dataBean.getJump_type());
                                    categoryLevel2.setJump_value(dataBean.getJump_value());
                                    categoryLevel2List.add(categoryLevel2);
                                }

                                String banner = dataBean.getBanner();
                                if (!StringUtil.isEmpty(banner)) {
                                    //AB广告图
                                    CategoryLevel2 categoryLevel2 = new CategoryLevel2();
                                    categoryLevel2.setParentPosition(i);
                                    categoryLevel2.setC_id(dataBean.getCid());
                                    categoryLevel2.setItem_type(2);
                                    categoryLevel2.setTitle(dataBean.getName());
                                    categoryLevel2.setPic(banner);
                                    categoryLevel2.setJump_type(dataBean.getJump_type());
                                    categoryLevel2.setJump_value(dataBean.getJump_value());
                                    categoryLevel2List.add(categoryLevel2);
                                }

                                //C数据
                                List<CategoryLevel2> categoryLevel2ItemList = new ArrayList<>();
                                List<ResponseCategoryPro.DataBean.SubClassBean> sub_class =
                                        dataBean.getSub_class();
                                // Sub-class items take their title, icon and jump data from the
                                // sub-class, but their id from the parent category.
                                for (ResponseCategoryPro.DataBean.SubClassBean subClassBean : sub_class) {
                                    CategoryLevel2 categoryLevel2Item = new CategoryLevel2();
                                    categoryLevel2Item.setParentPosition(i);
                                    categoryLevel2Item.setC_id(dataBean.getCid());
                                    categoryLevel2Item.setItem_type(1);
                                    categoryLevel2Item.setTitle(subClassBean.getName());
                                    categoryLevel2Item.setPic(subClassBean.getIcon());
                                    categoryLevel2Item.setJump_type(subClassBean.getJump_type());
                                    categoryLevel2Item.setJump_value(subClassBean.getJump_value());
                                    categoryLevel2List.add(categoryLevel2Item);
                                }
                                categoryLevel2Base.setCategoryLevel2(categoryLevel2List);
                                categoryLevel2BaseList.add(categoryLevel2Base);
                            }
                            // The loading view is swapped for the content before the data goes in.
                            // Tabs are set before the pages are filled.
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            setLevel1Tabs(tabList);//添加标签数据
                            setLevel2Items(categoryLevel2BaseList);
                        } else {
                            showErrorView();
                        }
                    }
                }, new Action1<Throwable>() {
                    // Any error from the request or from building the lists lands here and shows
                    // the reload view.
                    @Override
                    public void call(Throwable throwable) {
                        showErrorView();
                        LogUtil.debug("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 显示错误界面+刷新
     */
    private void showErrorView() {
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadCategories();//刷新页面
                }
            });
        }
    }

    /**
     * 设置一级分类标签数据
     */
    public static void setLevel1Tabs(List<CategoryLevel1> categoryLevel1s) {
        tabLayout.setTabHeight(DimenUtils.dp2px(45f));//设置tab高度
        CategoryLevel1Adapter categoryLevel1Adapter = new CategoryLevel1Adapter(activity, categoryLevel1s);
        tabLayout.setTabAdapter(categoryLevel1Adapter);
    }

    /**
     * Returns false for the back key and true for any other key code.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
        }
        return true;
    }

    /**
     * 设置分类数据
     */
    public static void setLevel2Items(List<CategoryLevel2Base> categoryLevel2Bases) {
        if (categoryAdapter != null)
            categoryAdapter.replaceAll(categoryLevel2Bases);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void lazyLoad() {
        // Runs only once the page is both visible and has its view. initRootView sets isPrepared
        // first and then calls this method. The keyword is refreshed on every call, but categories
        // load only while no adapter is set.
        if (!isFragmentVisible || !isPrepared) {
            return;
        }
        updateSearchKeyword();//更新关键词
        // Any exception raised while checking the adapter or starting the load is logged and
        // swallowed, so the page keeps its current state.
        try {
            if (viewPager.getAdapter() == null) {//避免多次刷新
                loadCategories();
            }
        } catch (Exception e) {
            LogUtil.error("IndexFragments-error-->" + e.toString());
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        StatService.onPageStart(getActivity().getApplicationContext(), "超级分类");
        StatAgent.onPageStart(getClass().getSimpleName() + "超级分类");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The stats page end is sent only while the page is resumed, so it pairs with the start
        // sent in onVisible.
        if (isStatStarted) {//仅对真正开启页面统计记录
            try {
                StatService.onPageEnd(getActivity().getApplicationContext(), "超级分类");
                StatAgent.onPageEnd();
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        //跳转至搜索页
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转至搜索页
                hotSearch = GoodsSearchProActivity.open(activity, hotSearch);
                LogUtil.debug("IndexTodayFgPresenter_intentSearchPage-intent--getDescribe->" + hotSearch.getDescribe());
                LogUtil.debug("IndexTodayFgPresenter_intentSearchPage-intent--getName->" + hotSearch.getName());
            }
        });
        setupListeners();
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_category_pro1, container, false);
        tabLayout = (VerticalTabLayout) rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = (VerticalViewPager) rootView.findViewById(R.id.vertical_viewpager_category_level1);
        activity = getActivity();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The static views, adapter and activity are released with the view.
        activity = null;
        categoryAdapter = null;
        tabLayout = null;
        viewPager = null;
    }

    @Override
    public void onRefresh() {
        loadCategories();//刷新页面
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
