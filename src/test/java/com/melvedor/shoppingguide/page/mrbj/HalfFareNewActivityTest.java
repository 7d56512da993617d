/*
 * Robolectric tests for HalfFareNewActivity, whose tabs are the sale rounds at the times in
 * ROUNDS. Each tab has a HalfFareNewGoodsListFragment in a FragmentPagerAdapter. Each test starts
 * the stub backend itself, in some cases with a hook that rewrites the fixture data first, and
 * tearDown stops it. The tests check the title, which round is selected first, each round's goods,
 * the empty and error states with reload, and that after recreation the visible page shows its
 * goods and its floating button again.
 */
package com.melvedor.shoppingguide.page.mrbj;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melvedor.shoppingguide.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class HalfFareNewActivityTest {

    /**
     * The round start times the backend serves, in tab order. Their first two characters are read
     * as the hour.
     */
    private static final String[] ROUNDS = {"10:00", "15:00", "20:00"};

    /**
     * Only the stopping is shared, because each test starts the backend in its own way.
     */
    @After
    public void tearDown() {
        TestSupport.stopBackend();
    }

    /**
     * Returns the controller rather than the activity, so a test can recreate the activity later.
     */
    private static ActivityController<HalfFareNewActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HalfFareNewActivity.class)
                .putExtra("intent_title", "每日半价");
        return Robolectric.buildActivity(HalfFareNewActivity.class, intent).setup();
    }

    private static HalfFareNewActivity launch() {
        return start().get();
    }

    /**
     * Takes whatever the adapter's getItem yields for the current position; the rotation test does
     * not use this because the fragment it needs there is the one the fragment manager restored.
     */
    private static HalfFareNewGoodsListFragment page(HalfFareNewActivity activity) {
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) activity.getViewPager().getAdapter();
        return (HalfFareNewGoodsListFragment) adapter.getItem(activity.getViewPager().getCurrentItem());
    }

    @Test
    public void showsTitleRoundTabsAndGoods() {
        TestSupport.startBackend();
        HalfFareNewActivity activity = launch();
        assertEquals("每日半价", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        LinearLayout tabs = (LinearLayout) activity.getTabLayout().getChildAt(0);
        TestSupport.waitUntil(() -> tabs.getChildCount() == ROUNDS.length);
        // The expected tab is the last round whose hour has been reached. At 16:xx, 10 and 15 are
        // both 16 or less, so current ends at 1. Before 10:00 no round qualifies and current stays
        // 0.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int current = 0;
        for (int i = 0; i < ROUNDS.length; i++) {
            assertEquals(ROUNDS[i], ((TextView) tabs.getChildAt(i)).getText().toString());
            if (Integer.parseInt(ROUNDS[i].substring(0, 2)) <= hour) {
                current = i;
            }
        }
        assertEquals(current, activity.getViewPager().getCurrentItem());
        assertTrue(tabs.getChildAt(current).isSelected());

        // 20:00 场：3 件商品，卡片显示半价
        tabs.getChildAt(2).performClick();
        HalfFareNewGoodsListFragment page = page(activity);
        TestSupport.waitUntil(() -> page.getRecyclerView() != null && page.getRecyclerView().getChildCount() == 3);
        assertEquals(View.VISIBLE, page.getRecyclerView().getChildAt(0).findViewById(R.id.tv_goods_half_price).getVisibility());

        // 下拉刷新失败 -> 错误面板，重新加载恢复
        String first = TestSupport.texts(page.getRecyclerView(), R.id.tv_goods_title).get(0);
        BackendServer.setFailing(true);
        // Refreshing while the backend fails must replace the list with the error panel.
        page.onRefresh();
        TestSupport.waitUntil(() -> page.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        BackendServer.setFailing(false);
        page.getErrorReloadButton().performClick();
        // Both panels must be gone, because the loading panel is shown during the reload.
        TestSupport.waitUntil(() -> page.getErrorReloadLayout().getVisibility() == View.GONE
                && page.getLoadingLayout().getVisibility() == View.GONE);
        assertEquals(first, TestSupport.texts(page.getRecyclerView(), R.id.tv_goods_title).get(0));

        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void roundWithoutGoodsShowsEmptyView() throws Exception {
        // Gives every round an empty goods array before the backend serves it.
        TestSupport.startBackendWith(data -> {
            for (JsonElement round : data.getAsJsonArray("halffare")) {
                round.getAsJsonObject().add("goods", new JsonArray());
            }
        });
        HalfFareNewActivity activity = launch();
        // The page and its empty layout exist only after the adapter is set, so each step is
        // null-checked in order.
        TestSupport.waitUntil(() -> activity.getViewPager().getAdapter() != null
                && page(activity).getEmptyBaseLayout() != null
                && page(activity).getEmptyBaseLayout().getVisibility() == View.VISIBLE);
        assertEquals(0, page(activity).getRecyclerView().getChildCount());
    }

    @Test
    public void failingRoundsShowErrorPanelAndReloadRecovers() {
        TestSupport.startBackend();
        // The rounds request itself fails, so the activity's own error panel shows, not one of a
        // page's.
        BackendServer.setFailing(true);
        HalfFareNewActivity activity = launch();
        View error = activity.findViewById(R.id.linear_error_reload);
        TestSupport.waitUntil(() -> error.getVisibility() == View.VISIBLE);
        BackendServer.setFailing(false);
        activity.findViewById(R.id.btn_error_reload).performClick();
        TestSupport.waitUntil(() -> activity.getViewPager().getAdapter() != null);
        assertEquals(View.GONE, error.getVisibility());
        // After the reload, the adapter has one page per round.
        assertEquals(ROUNDS.length, activity.getViewPager().getAdapter().getCount());
    }

    @Test
    public void aRotatedPageShowsItsRoundsGoodsAndFloatButtonAgain() throws Exception {
        // 每场都有全部商品，列表才滚得到出现悬浮按钮的位置
        TestSupport.startBackendWith(data -> {
            // Collects the id of every fixture goods item and gives the whole list to each round,
            // so a page is long enough to scroll.
            JsonArray all = new JsonArray();
            for (JsonElement goods : data.getAsJsonArray("goods")) {
                all.add(goods.getAsJsonObject().get("id"));
            }
            for (JsonElement round : data.getAsJsonArray("halffare")) {
                round.getAsJsonObject().add("goods", all);
            }
        });
        ActivityController<HalfFareNewActivity> controller = start();
        TestSupport.waitUntil(() -> controller.get().getViewPager().getAdapter() != null);
        // recreate destroys the activity and builds it again from saved state, as a rotation does.
        HalfFareNewActivity activity = controller.recreate().get();
        LinearLayout tabs = (LinearLayout) activity.getTabLayout().getChildAt(0);
        TestSupport.waitUntil(() -> tabs.getChildCount() == ROUNDS.length);
        assertTrue(tabs.getChildAt(activity.getViewPager().getCurrentItem()).isSelected());
        // 旋转后显示的是系统恢复的那一页，不是适配器新建的
        RecyclerView shown = activity.getSupportFragmentManager().getFragments().stream()
                .filter(Fragment::getUserVisibleHint).findFirst()
                .map(fragment -> ((HalfFareNewGoodsListFragment) fragment).getRecyclerView()).get();
        TestSupport.waitUntil(() -> shown.getChildCount() > 0);
        // A scroll of 5000 pixels goes far enough down the list for the floating button to appear.
        shown.scrollBy(0, 5000);
        View floatBtn = activity.findViewById(R.id.relative_float_btn);
        TestSupport.waitUntil(() -> floatBtn.getVisibility() == View.VISIBLE);
        // The button's total must equal the number of items in the shown list's adapter.
        assertEquals("" + shown.getAdapter().getItemCount(),
                ((TextView) activity.findViewById(R.id.tv_float_btn_num_total)).getText().toString());
        activity.findViewById(R.id.linear_float_btn_to_top).performClick();
        assertEquals(View.GONE, floatBtn.getVisibility());
        // Going back to the top is not immediate, so the test waits until the list cannot scroll
        // up any more.
        TestSupport.waitUntil(() -> !shown.canScrollVertically(-1));
    }
}
