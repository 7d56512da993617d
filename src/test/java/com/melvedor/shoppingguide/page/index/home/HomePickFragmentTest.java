/*
 * Tests the pick page of the home tab. waitForPage starts the activity on first use and polls
 * until the page's bound rows contain the goods, ranking and half-price sections. collect flattens
 * visible text into bracketed pieces so the tests can match module order with contains. The tests
 * also check where module and "view all" clicks lead, the coupon line when no round has started,
 * the float button's position counter and back-to-top, and that a failing pull refresh shows an
 * error whose reload rebuilds the page.
 */
package com.melvedor.shoppingguide.page.index.home;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.TestSupport;
import com.melvedor.shoppingguide.page.index.aindex.IndexActivity;
import com.melvedor.shoppingguide.page.mrbj.HalfFareNewActivity;
import com.melvedor.shoppingguide.page.rank.SnapUpNewActivity;
import com.melvedor.shoppingguide.page.web.WebViewActivity;

import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePickFragmentTest {

    /**
     * Created lazily in waitForPage, so a test can swap the backend data first with
     * startBackendWith.
     */
    private IndexActivity activity;

    @Rule
    public final TestRule backend = TestSupport.backend();

    /** 当前的精选页（重新加载后是新建的一个） */
    private HomePickFragment pick() {
        // Does not stop at the first match; the last HomePickFragment among the home fragment's
        // children is returned.
        HomePickFragment pick = null;
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof HomePickFragment) {
                pick = (HomePickFragment) f;
            }
        }
        return pick;
    }

    /** 列表每一行经适配器绑定后的视图 */
    private static List<View> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        // Gives no rows while the list has no adapter yet, so polling can start early.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /**
     * Depth first, each visible TextView adds its text in brackets. A view that is not visible is
     * skipped along with its whole subtree, so the string holds only shown text.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append('[').append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Starts the app on first use, then waits until the pick page shows its goods and both sections. */
    private String waitForPage() {
        if (activity == null) {
            activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        }
        // The builder is cleared on every poll, so the returned text comes from the poll that
        // succeeded.
        StringBuilder text = new StringBuilder();
        TestSupport.waitUntil(() -> {
            text.setLength(0);
            if (pick() != null) {
                for (View row : rows(pick().getRecyclerView())) {
                    collect(row, text);
                }
            }
            // Ready only when a goods title, the TOP 1 ranking row and a half-price price are all
            // present.
            return text.indexOf("[春季新款碎花连衣裙]") >= 0 && text.indexOf("[TOP 1]") >= 0 && text.indexOf("半价 ¥") >= 0;
        });
        return text.toString();
    }

    /**
     * Returns the first view, in row order, whose text contains the given string, or null if none
     * has it.
     */
    private View find(List<View> rows, String text) {
        for (View row : rows) {
            ArrayList<View> found = new ArrayList<>();
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return null;
    }

    @Test
    public void showsModulesSavingSectionsAndGoods() {
        String text = waitForPage();
        // Module labels must appear adjacent and in this order, and the last checked label must be
        // absent because only visible text is collected.
        assertTrue(text, text.contains("[今日推荐][排行榜][每日半价][耳机][小编说]"));
        assertTrue(text, text.contains("[坚果节][帮助中心]"));
        assertFalse(text, text.contains("[活动]"));
        assertTrue(text, text.contains("今日已领券"));
        assertTrue(text, text.contains("[排行榜][查看全部 >][TOP 1][原木抽纸24包整箱]"));
        assertTrue(text, text.contains("[半价专区][查看全部 >]"));

        List<View> rows = rows(pick().getRecyclerView());
        find(rows, "小编说").performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Collects every "view all" link in row order: index 0 belongs to the ranking section and
        // index 1 to the half-price section.
        ArrayList<View> more = new ArrayList<>();
        for (View row : rows) {
            row.findViewsWithText(more, "查看全部", View.FIND_VIEWS_WITH_TEXT);
        }
        more.get(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SnapUpNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("排行榜", next.getStringExtra("intent_title"));
        more.get(1).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HalfFareNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("半价专区", next.getStringExtra("intent_title"));
    }

    @Test
    public void beforeTheFirstRoundShowsTheSavingLineWithNoCoupons() throws Exception {
        // Must run before waitForPage creates the activity, so the first load sees an empty ddq
        // list and the coupon line counts 0.
        TestSupport.startBackendWith(data -> data.add("ddq", new JsonArray()));// 今天还没有开场的场次

        String text = waitForPage();
        assertTrue(text, text.contains("[今日推荐][排行榜]"));
        assertTrue(text, text.contains("今日已领券 0 次"));
    }

    @Test
    public void floatButtonShowsPositionAndGoesBackToTop() {
        waitForPage();
        RecyclerView list = pick().getRecyclerView();
        // Scrolls far down so the float button appears. Its current number is the last visible
        // position plus one, so a last visible position of 11 reads 12.
        list.scrollBy(0, 5000);
        TestSupport.waitUntil(() -> IndexHomeFragment.getRelativeFloatBtn().getVisibility() == View.VISIBLE);
        int last = pick().getGridLayoutManager().findLastVisibleItemPosition() + 1;
        assertEquals("" + last, IndexHomeFragment.getTvFloatBtnNumCurrent().getText().toString());
        assertEquals("" + list.getAdapter().getItemCount(), IndexHomeFragment.getTvFloatBtnNumTotal().getText().toString());
        assertEquals(View.VISIBLE, IndexHomeFragment.getCutLineView().getVisibility());

        // Back-to-top must return the list to its top and hide the cut line and float button.
        IndexHomeFragment.getLinearFloatToTop().performClick();
        TestSupport.waitUntil(() -> !list.canScrollVertically(-1) && IndexHomeFragment.getCutLineView().getVisibility() == View.GONE);
        assertEquals(View.GONE, IndexHomeFragment.getRelativeFloatBtn().getVisibility());
    }

    @Test
    public void pullRefreshReloadsAndFailureShowsReload() {
        waitForPage();
        HomePickFragment page = pick();
        View errorPanel = page.getView().findViewById(R.id.linear_error_reload);
        BackendServer.setFailing(true);
        long t = SystemClock.uptimeMillis();
        // A DOWN at y 10 and an UP at y 600 are dispatched straight to the refresh layout, and
        // this pair alone must start refreshing.
        page.getRefreshLayout().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        page.getRefreshLayout().dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 600, 0));
        assertTrue(page.getRefreshLayout().isRefreshing());
        TestSupport.waitUntil(() -> errorPanel.getVisibility() == View.VISIBLE && !page.getRefreshLayout().isRefreshing());

        BackendServer.setFailing(false);
        errorPanel.findViewById(R.id.btn_error_reload).performClick();
        // 重新加载会重建首页各分类页
        TestSupport.waitUntil(() -> pick() != null && pick() != page);
        // pick() now returns the rebuilt page, so waitForPage waits on it; page still refers to
        // the old one.
        waitForPage();
        assertEquals(View.GONE, pick().getView().findViewById(R.id.linear_error_reload).getVisibility());
    }
}
