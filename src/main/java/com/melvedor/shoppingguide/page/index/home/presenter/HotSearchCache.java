/*
 * Builds the home page's category tabs and pager, fills the category pop-up grid, and shows the
 * assigned hot search word and the floating ad, each from its own request. The category and
 * hot-word lists live in static fields so other pages read the latest copies. initDeployGrid reads
 * whatever category list is stored when it is called, so it lists nothing until a classify request
 * has succeeded. A failed tab load shows a reload panel whose button repeats the tab, keyword and
 * ad requests together.
 */
package com.melvedor.shoppingguide.page.index.home.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app369615.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melvedor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.melvedor.shoppingguide.model.db.Today_Classify;
import com.melvedor.shoppingguide.network.ApiClient;
import com.melvedor.shoppingguide.page.index.home.HomeCategoryFragment;
import com.melvedor.shoppingguide.page.index.home.HomePickFragment;
import com.melvedor.shoppingguide.page.index.home.IndexHomeFragment;
import com.melvedor.shoppingguide.page.index.home.IndexHomeView;
import com.melvedor.shoppingguide.page.search.GoodsSearchProActivity;
import com.melvedor.shoppingguide.page.web.WebViewActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 首页：分类标签与页面、分类弹出格子、搜索热词、悬浮广告
 */
public class HotSearchCache {

    /* 首页分类，第一项是精选页；下标即页面下标、格子位置 */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    /* 热门搜索词，分类页也读取 */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    /**
     * Captured generic types let Gson parse each response array into a typed list.
     */
    private static final Type CLASSIFY_LIST = new TypeToken<List<Today_Classify>>() {
    }.getType();
    private static final Type HOT_LIST = new TypeToken<List<Goods_Search_Hot_New>>() {
    }.getType();

    private final IndexHomeView view;
    /* 搜索框显示的热词 */
    private Goods_Search_Hot_New hotSearch;

    public HotSearchCache(IndexHomeView view) {
        this.view = view;
    }

    /**
     * 刷新分类列表
     */
    public void loadTodayList() {
        // Only replaces the static list; a pager built earlier keeps the list it was given, so the
        // tabs do not change.
        ApiClient.request(view.getHostActivity(), "home/classify").subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement data) {
                todayClassifyList = ApiClient.fromJson(data, CLASSIFY_LIST);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 请求分类并建立标签与页面，失败显示重新加载
     */
    public void loadTabData() {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        ApiClient.request(view.getHostActivity(), "home/classify").subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement data) {
                // The list is stored, the pager is built from this exact list, and only then is
                // IndexHomeFragment asked to select the current category, which needs the pager in
                // place.
                todayClassifyList = ApiClient.fromJson(data, CLASSIFY_LIST);
                setupPager(todayClassifyList);
                IndexHomeFragment.selectCurrentCategory();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                // The listener is set again on every failure; setting it replaces the previous
                // one, so one click starts one retry.
                view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadTabData();
                        loadSearchKeyword();
                        initFloatAd();
                    }
                });
            }
        });
    }

    /**
     * Uses the list passed in rather than the static field, so a later loadTodayList swap cannot
     * change the page count under this adapter. FragmentStatePagerAdapter destroys fragments of
     * pages that leave range and recreates them through getItem when they return.
     */
    private void setupPager(final List<Today_Classify> list) {
        view.getViewPager().setAdapter(new FragmentStatePagerAdapter(view.getPagerFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Today_Classify classify = list.get(position);
                // Index 0 is always the pick page, which gets only the name; every other index
                // becomes a category page keyed by its cid.
                if (position == 0) {
                    return HomePickFragment.newInstance(classify.getName());
                }
                return HomeCategoryFragment.newInstance(classify.getName(), classify.getCid());
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // 精选页用页面上固定的“精选”标签，标签栏里不显示
                return position == 0 ? "" : list.get(position).getName();
            }
        });
        // The tab strip reads titles from the pager's adapter, so it is bound after setAdapter.
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    /**
     * 请求热门搜索词，搜索框显示 assign 为 1 的词
     */
    public void loadSearchKeyword() {
        ApiClient.request(view.getHostActivity(), "search/hot").subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement data) {
                hotSearchList = ApiClient.fromJson(data, HOT_LIST);
                // The loop keeps the last entry with assign 1: assigns 0, 1, 0, 1 pick the fourth
                // word. With none, hotSearch keeps its previous value and the search box text is
                // left unchanged.
                for (Goods_Search_Hot_New hot : hotSearchList) {
                    if (hot.getAssign() == 1) {
                        hotSearch = hot;
                    }
                }
                if (hotSearch != null) {
                    view.getSearchKeywordView().setText(hotSearch.getName());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 分类弹出格子：按页面顺序列出分类名
     */
    public void initDeployGrid() {
        // Names follow todayClassifyList order, so grid position n matches pager page n, including
        // the pick page at 0; an empty list gives an empty grid.
        List<String> names = new ArrayList<>();
        for (Today_Classify classify : todayClassifyList) {
            names.add(classify.getName());
        }
        view.getTodayDeployGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(),
                R.layout.item_today_deploy_grid, names));
    }

    /**
     * 跳转至搜索页，带上搜索框显示的热词
     */
    public void toSearch() {
        // hotSearch is replaced with whatever open returns, so the next search starts from that
        // word.
        hotSearch = GoodsSearchProActivity.open(view.getHostActivity(), hotSearch);
    }

    /**
     * 悬浮广告：有广告时显示，点击打开链接，关闭按钮隐藏
     */
    public void initFloatAd() {
        ApiClient.request(view.getHostActivity(), "home/float-ad").subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement data) {
                // A null or non-object response means no ad, and the float view stays as it was.
                if (data == null || !data.isJsonObject()) {
                    return;
                }
                JsonObject ad = data.getAsJsonObject();
                // The url is read before the view is shown and captured as final for the click
                // listener.
                final String url = ad.get("url").getAsString();
                view.getDragFloatView().setVisibility(View.VISIBLE);
                view.getImageFloatContent().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.open(view.getHostActivity(), "活动", url);
                    }
                });
                view.getFloatCloseLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing only hides the view; a later initFloatAd call that returns an ad
                        // shows it again.
                        view.getDragFloatView().setVisibility(View.GONE);
                    }
                });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}
