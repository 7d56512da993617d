/*
 * Robolectric tests for the page opened by TestSupport.openTab(3, IndexNineNewFragment.class).
 * They check its navigation entries, its category tabs, the goods list of each category,
 * pull-to-refresh, the error panel with its reload, and that the page's static view fields are
 * cleared when it is detached. A TestRule from TestSupport.backend supplies the stub backend, and
 * BackendServer.setFailing switches it into a failing state.
 */
package com.melvedor.shoppingguide.page.index.nine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.TestSupport;
import com.melvedor.shoppingguide.page.web.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen qualifier gives the lists enough height to lay out their children, which the
 * child counts below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class IndexNineNewFragmentTest {

    @Rule
    public final TestRule backend = TestSupport.backend();

    /**
     * Looks through the page's child fragments for the one whose "cid" argument matches and whose
     * view already exists. It returns null until that fragment has been created, which is why
     * every caller checks for null inside waitUntil.
     */
    private static RecyclerView goodsOf(IndexNineNewFragment page, String cid) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (cid.equals(fragment.getArguments().getString("cid")) && fragment.getView() != null) {
                return (RecyclerView) fragment.getView().findViewById(R.id.recycler_nine_goods);
            }
        }
        return null;
    }

    @Test
    public void showsNavigationTabsAndCategoryGoodsUpTo99() {
        IndexNineNewFragment page = TestSupport.openTab(3, IndexNineNewFragment.class);
        // The four navigation entries come from the backend, so the test waits for them before
        // reading their names.
        TestSupport.waitUntil(() -> page.getNavigationRecyclerView().getChildCount() == 4);
        assertEquals(Arrays.asList("排行榜", "每日半价", "袜子", "帮助"),
                TestSupport.texts(page.getNavigationRecyclerView(), R.id.tv_nine_navigation_name));
        ViewGroup tabs = (ViewGroup) page.getTabLayout().getChildAt(0);
        assertEquals(Arrays.asList("全部", "女装", "美食", "数码", "居家"), TestSupport.texts(tabs, 0));

        // 美食：只有 9.9 元以内的两件
        tabs.getChildAt(2).performClick();
        TestSupport.waitUntil(() -> goodsOf(page, "3") != null && goodsOf(page, "3").getChildCount() > 0);
        assertEquals(Arrays.asList("云南鲜花饼10枚", "螺蛳粉3袋装"), TestSupport.texts(goodsOf(page, "3"), R.id.tv_goods_title));

        // 下拉刷新重新加载当前页
        page.getRefreshLayout().setRefreshing(true);
        // setRefreshing(true) does not call the refresh listener, so the test calls onRefresh
        // itself and waits for the indicator to stop.
        page.onRefresh();
        TestSupport.waitUntil(() -> !page.getRefreshLayout().isRefreshing());
        assertEquals(2, goodsOf(page, "3").getChildCount());

        // 导航入口按跳转类型打开页面
        page.getNavigationRecyclerView().getChildAt(3).performClick();
        Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failingBackendShowsErrorPanelAndReloadRecovers() {
        BackendServer.setFailing(true);
        IndexNineNewFragment page = TestSupport.openTab(3, IndexNineNewFragment.class);
        TestSupport.waitUntil(() -> page.getErrorReloadLayout().getVisibility() == View.VISIBLE);

        BackendServer.setFailing(false);
        page.getErrorReloadButton().performClick();
        // Five category tabs, 全部 included, show that the reload succeeded.
        TestSupport.waitUntil(() -> ((ViewGroup) page.getTabLayout().getChildAt(0)).getChildCount() == 5);
        assertEquals(View.GONE, page.getErrorReloadLayout().getVisibility());
    }

    @Test
    public void leavingThePageReleasesItsStaticViews() {
        IndexNineNewFragment page = TestSupport.openTab(3, IndexNineNewFragment.class);
        // The 全部 child fragment (cid "0") must have loaded goods first, so the static fields are
        // set before the detach.
        TestSupport.waitUntil(() -> goodsOf(page, "0") != null && goodsOf(page, "0").getChildCount() > 0);
        // commitNow runs the detach at once, so the fields can be checked on the next line.
        page.getFragmentManager().beginTransaction().detach(page).commitNow();
        assertNull(IndexNineNewFragment.refreshLayout);
        assertNull(IndexNineNewFragment.appBarLayout);
        assertNull(IndexNineNewFragment.getFloatBtnLayout());
    }
}
