/*
 * Robolectric tests for the home tab of IndexActivity, run against the stub backend that
 * TestSupport starts before each test and stops after it. Each test builds the activity through
 * launch, which stores the activity, its first fragment and that fragment's pager in fields for
 * the helpers and assertions to share. The tests then poll with TestSupport.waitUntil until the
 * backend data has shown up. They check tab switching, the category pop-up grid, the search,
 * footprint and floating-ad entries, tab selection from a push category id, and the error panel
 * with its reload.
 */
package com.melvedor.shoppingguide.page.index.home;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.TestSupport;
import com.melvedor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.melvedor.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.melvedor.shoppingguide.page.index.aindex.IndexActivity;
import com.melvedor.shoppingguide.page.search.GoodsSearchProActivity;
import com.melvedor.shoppingguide.page.web.WebViewActivity;
import com.melvedor.shoppingguide.ui.widget.HackyViewPager;
import com.melvedor.shoppingguide.ui.widget.MyGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexHomeFragmentTest {

    /**
     * Set again by every launch call, so each test sees only the activity it built.
     */
    private IndexActivity activity;
    private IndexHomeFragment home;
    private HackyViewPager pager;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        // isFromPush is static, so a value left by an earlier test would change how the next
        // launch starts; pushCidSelectsItsTab asserts that it ends up false.
        IndexActivity.isFromPush = false;
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend();
    }

    private void launch(Intent intent) {
        activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        // Assumes the home fragment is the first fragment the activity adds to its support
        // fragment manager.
        home = (IndexHomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        pager = home.getViewPager();
    }

    private void waitForTabs() {
        // Six pages are expected: the fixed 精选 page plus the five category pages the stub backend
        // serves. Reading the count before the adapter exists would fail, so the adapter is
        // null-checked first.
        TestSupport.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);
    }

    private List<TextView> stripTabs() {
        // The tab view's first child holds one view per tab, and only the visible ones are kept,
        // so the list matches what a user would see.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        List<TextView> tabs = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (strip.getChildAt(i).getVisibility() == View.VISIBLE) {
                tabs.add((TextView) strip.getChildAt(i));
            }
        }
        return tabs;
    }

    @Test
    public void tabsGridSearchFloatAdAndFootprint() {
        launch(null);
        waitForTabs();
        TextView search = activity.findViewById(R.id.tv_search_keyword);
        View floatAd = activity.findViewById(R.id.drag_float_view_index_ad);
        // Both the hot search word and the floating ad come from the backend, so the test waits
        // for both before touching them.
        TestSupport.waitUntil(() -> search.getText().toString().equals("耳机") && floatAd.getVisibility() == View.VISIBLE);

        // 固定的精选标签 + 每个分类一个标签，点击标签切换页面
        assertEquals("精选", ((TextView) activity.findViewById(R.id.tv_tab_pick)).getText().toString());
        List<String> names = new ArrayList<>();
        for (TextView tab : stripTabs()) {
            names.add(tab.getText().toString());
        }
        assertEquals(Arrays.asList("女装", "男装", "美食", "数码", "居家"), names);
        stripTabs().get(2).performClick();
        // The strip has no tab for page 0, because 精选 sits outside it. Strip index 2 (美食)
        // therefore maps to pager item 3.
        assertEquals(3, pager.getCurrentItem());
        activity.findViewById(R.id.linear_tab_pick).performClick();
        assertEquals(0, pager.getCurrentItem());

        // 分类弹出格子：点击一项切换到该页并收起
        View pop = activity.findViewById(R.id.layout_today_pop);
        activity.findViewById(R.id.linear_today_deploy).performClick();
        assertEquals(View.VISIBLE, pop.getVisibility());
        MyGridView grid = activity.findViewById(R.id.grid_today_deploy_pop);
        assertEquals("居家", grid.getAdapter().getItem(5));
        // Grid index 5 is 居家, and this time it maps straight to pager item 5, so the grid's
        // positions line up with the pager's pages.
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        assertEquals(5, pager.getCurrentItem());
        // The pop-up closes after the click without being closed at once, hence the wait rather
        // than a direct assertion.
        TestSupport.waitUntil(() -> pop.getVisibility() == View.GONE);

        // 搜索框带热词打开搜索页
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.linear_title_search_bac).performClick();
        Intent next = shadow.getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("耳机", ((Goods_Search_Hot_New) next.getSerializableExtra("intent_search_data_from")).getName());

        activity.findViewById(R.id.linear_title_foot).performClick();
        assertEquals(BrowseGoodsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // 悬浮广告：点击打开链接，可拖动，关闭隐藏
        activity.findViewById(R.id.image_float_index_ad).performClick();
        next = shadow.getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra(WebViewActivity.INTENT_URL).endsWith("/pages/help.html"));
        // Presses at x=30 and drags left to x=0. The test expects a translation of -10 and no
        // started activity, so the gesture must move the view and must not count as a click.
        floatAd.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 60, 0));
        floatAd.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 60, 0));
        floatAd.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 0, 60, 0));
        floatAd.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 0, 60, 0));
        assertEquals(-10f, floatAd.getTranslationX(), 0.1f);
        assertEquals(null, shadow.getNextStartedActivity());
        activity.findViewById(R.id.linear_float_close).performClick();
        assertEquals(View.GONE, floatAd.getVisibility());
    }

    @Test
    public void pushCidSelectsItsTab() {
        // The push category id "4" should select pager item 4 once the tabs have loaded, which is
        // why the test waits for the tabs first.
        launch(new Intent().putExtra(IndexActivity.EXTRA_PUSH_CID, "4"));
        waitForTabs();
        TestSupport.waitUntil(() -> pager.getCurrentItem() == 4);
        assertTrue(!IndexActivity.isFromPush);
    }

    @Test
    public void failureShowsReloadPanelAndReloadRecovers() {
        // Set before launch so the very first load fails.
        BackendServer.setFailing(true);
        launch(null);
        View errorPanel = home.getErrorReloadLayout();
        TestSupport.waitUntil(() -> errorPanel.getVisibility() == View.VISIBLE);

        BackendServer.setFailing(false);
        errorPanel.findViewById(R.id.btn_error_reload).performClick();
        waitForTabs();
        assertEquals(View.GONE, errorPanel.getVisibility());
        // After reloading, all five category tabs are in the strip and the error panel is gone
        // again.
        assertEquals(5, stripTabs().size());
    }
}
