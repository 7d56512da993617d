/*
 * Tests the timed-rush tab. Its indicator shows one label per round in ROUNDS, with the round now
 * running selected, and a pager of per-round list fragments. roundPage finds a round's fragment by
 * its round string so the tests can check goods, empty rounds, pull refresh, error panels and
 * reloads. One test feeds raw touch events to check that a small upward move keeps the collapsed
 * header collapsed. Another checks that the static views are released when the page is detached.
 */
package com.melvedor.shoppingguide.page.index.ddq;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.TestSupport;
import com.melvedor.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen set by the qualifiers below leaves room for all six rows of a round to be laid
 * out, and the child counts of six in these tests depend on that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class IndexDdqNewFragmentTest {

    /**
     * Round start times in indicator order. Index i is both indicator child i and pager item i,
     * and the first two characters give the start hour.
     */
    private static final String[] ROUNDS = {"00:00", "08:00", "10:00", "13:00", "15:00", "20:00"};

    @Rule
    public final TestRule backend = TestSupport.backend();

    /**
     * Returns the pager's list fragment for the given round, or null while the pager has not
     * created it yet. Callers therefore wait on a non-null result.
     */
    private static IndexDdqNewListFragment roundPage(IndexDdqNewFragment page, String round) {
        for (Fragment fragment : page.getPagerFragmentManager().getFragments()) {
            if (fragment instanceof IndexDdqNewListFragment
                    && round.equals(((IndexDdqNewListFragment) fragment).getRushBuyRound().getRound())) {
                return (IndexDdqNewListFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void showsRoundLabelsAndEachRoundsGoods() {
        IndexDdqNewFragment page = TestSupport.openTab(2, IndexDdqNewFragment.class);
        RecyclerIndicatorView indicator = page.getIndicatorView();
        TestSupport.waitUntil(() -> indicator.getChildCount() == ROUNDS.length);
        // The expected current round is the last one whose start hour is at or before the hour
        // now. At 14:xx, for example, hours 0, 8, 10 and 13 qualify, so index 3 must be selected
        // and be the pager item.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int current = 0;
        for (int i = 0; i < ROUNDS.length; i++) {
            TextView label = (TextView) indicator.getChildAt(i);
            // A label can carry a second line, so only the text before the first line break is
            // compared.
            assertEquals(ROUNDS[i], label.getText().toString().split("\n")[0]);
            if (Integer.parseInt(ROUNDS[i].substring(0, 2)) <= hour) {
                current = i;
            }
        }
        for (int i = 0; i < ROUNDS.length; i++) {
            assertEquals(i == current, indicator.getChildAt(i).isSelected());
        }
        assertEquals(current, page.getViewPager().getCurrentItem());

        // 点 08:00：本场商品，嵌套的一组也逐件列出
        indicator.getChildAt(1).performClick();
        // Waits both for the fragment to exist and for its six goods rows; the nested group in the
        // data must be listed item by item.
        TestSupport.waitUntil(() -> roundPage(page, "08:00") != null
                && roundPage(page, "08:00").getRecyclerView().getChildCount() == 6);
        IndexDdqNewListFragment round = roundPage(page, "08:00");
        List<String> expected = Arrays.asList("高腰显瘦牛仔裤", "手撕面包整箱", "懒人手机支架", "原木抽纸24包整箱", "洗衣凝珠50颗", "一次性拖把布30片");
        assertEquals(expected, TestSupport.texts(round.getRecyclerView(), R.id.tv_goods_title));
        assertEquals(true, indicator.getChildAt(1).isSelected());

        // 下拉刷新
        round.getSwipeLayout().setRefreshing(true);
        // Sets refreshing by hand, as a pull would, then calls onRefresh. The round must clear
        // refreshing itself and show the same goods again.
        round.onRefresh();
        TestSupport.waitUntil(() -> !round.getSwipeLayout().isRefreshing());
        assertEquals(expected, TestSupport.texts(round.getRecyclerView(), R.id.tv_goods_title));

        // 13:00 场没有商品
        indicator.getChildAt(3).performClick();
        // The 13:00 round has no goods in the stub data, so its empty layout shows and its list
        // has no children.
        TestSupport.waitUntil(() -> roundPage(page, "13:00") != null
                && roundPage(page, "13:00").getEmptyBaseLayout().getVisibility() == View.VISIBLE);
        assertEquals(0, roundPage(page, "13:00").getRecyclerView().getChildCount());
    }

    @Test
    public void failingBackendShowsErrorPanelsAndReloadRecovers() {
        BackendServer.setFailing(true);
        IndexDdqNewFragment page = TestSupport.openTab(2, IndexDdqNewFragment.class);
        // With a failing backend even the round labels fail, so the page-level error panel shows.
        TestSupport.waitUntil(() -> page.getErrorLayout().getVisibility() == View.VISIBLE);

        BackendServer.setFailing(false);
        page.getReloadButton().performClick();
        TestSupport.waitUntil(() -> page.getIndicatorView().getChildCount() == ROUNDS.length);
        assertEquals(View.GONE, page.getErrorLayout().getVisibility());

        // 单场列表失败后重新加载
        page.getIndicatorView().getChildAt(1).performClick();
        TestSupport.waitUntil(() -> roundPage(page, "08:00") != null
                && roundPage(page, "08:00").getRecyclerView().getChildCount() == 6);
        IndexDdqNewListFragment round = roundPage(page, "08:00");
        // Switches to failing after a good load, so only this round's refresh fails and shows the
        // round's own error panel.
        BackendServer.setFailing(true);
        round.onRefresh();
        TestSupport.waitUntil(() -> round.getErrorLayout().getVisibility() == View.VISIBLE);
        BackendServer.setFailing(false);
        round.getErrorReloadButton().performClick();
        // Both the loading and error layouts must be gone before the rows are counted.
        TestSupport.waitUntil(() -> round.getLoadingLayout().getVisibility() == View.GONE
                && round.getErrorLayout().getVisibility() == View.GONE);
        assertEquals(6, round.getRecyclerView().getChildCount());
    }

    @Test
    public void aGestureMeasuresItsFirstMoveFromWhereItStarts() {
        IndexDdqNewFragment page = TestSupport.openTab(2, IndexDdqNewFragment.class);
        TestSupport.waitUntil(() -> page.getIndicatorView().getChildCount() == ROUNDS.length
                && roundPage(page, ROUNDS[page.getViewPager().getCurrentItem()]) != null);
        IndexDdqNewListFragment round = roundPage(page, ROUNDS[page.getViewPager().getCurrentItem()]);
        // Collapses the app bar without animation. scrollOffset turns negative once the header is
        // collapsed, and the test waits for that.
        page.getAppBarLayout().setExpanded(false, false);
        TestSupport.waitUntil(() -> IndexDdqNewFragment.scrollOffset < 0);

        // 手指从 300 向上移到 280：不是下拉，收起的头部保持收起
        View.OnTouchListener touch = shadowOf(round.getSwipeLayout()).getOnTouchListener();
        // DOWN at y 300 then MOVE to y 280 is an upward move of 20. Measured from the DOWN point,
        // it is not a pull down and must not expand the header.
        long now = SystemClock.uptimeMillis();
        touch.onTouch(round.getSwipeLayout(), MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        touch.onTouch(round.getSwipeLayout(), MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 280, 0));
        // Lets a second of posted work or animation run before checking that the header is still
        // collapsed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(IndexDdqNewFragment.scrollOffset < 0);
    }

    @Test
    public void leavingThePageReleasesItsStaticViews() {
        IndexDdqNewFragment page = TestSupport.openTab(2, IndexDdqNewFragment.class);
        TestSupport.waitUntil(() -> page.getIndicatorView().getChildCount() == ROUNDS.length);
        // Detaching must null the static app bar and float button references the fragment exposes.
        page.getFragmentManager().beginTransaction().detach(page).commitNow();
        assertNull(IndexDdqNewFragment.getAppBarLayout());
        assertNull(IndexDdqNewFragment.getRelativeFloatBtn());
    }
}
