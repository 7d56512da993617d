/*
 * Exercises the main tab activity. Each bottom tab must show exactly its own fragment and hide the
 * others, both on a fresh start and after the activity is recreated. Back must first close the
 * popup that is showing and only then finish the activity. Destroying the activity while the tab
 * pages still wait for answers, successful or failing, must raise no uncaught exception. The
 * backend rule provides the stub server that every test talks to.
 */
package com.melvedor.shoppingguide.page.index.aindex;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.TestSupport;
import com.melvedor.shoppingguide.page.index.category1.IndexCategoryPro1Fg;
import com.melvedor.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.melvedor.shoppingguide.page.index.editor.IndexEditorSayFragment;
import com.melvedor.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.melvedor.shoppingguide.page.index.home.IndexHomeFragment;
import com.melvedor.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.melvedor.shoppingguide.page.index.personal.IndexPersonalFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
    /**
     * Fragment classes in tab order: entry i is the page that tab child i must reveal. The array
     * length is also the expected tab count and total fragment count.
     */
    private static final Class<?>[] PAGES = {IndexHomeFragment.class, IndexCategoryPro1Fg.class,
            IndexDdqNewFragment.class, IndexNineNewFragment.class, IndexEditorSayFragment.class,
            IndexCollectFragment.class, IndexPersonalFragment.class};

    @Rule
    public final TestRule backend = TestSupport.backend();

    @Test
    public void eachTabShowsItsPageAlone() {
        // Runs the per-tab check on a freshly set up activity.
        assertEachTabShowsItsPageAlone(Robolectric.buildActivity(IndexActivity.class).setup().get());
    }

    @Test
    public void afterARotationEachTabStillShowsItsPageAlone() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        ((LinearLayout) controller.get().findViewById(R.id.linear_index_tabs)).getChildAt(2).performClick();
        // The recreate stands in for a rotation. The new activity must restore tab 2 as selected,
        // shown by its red text.
        IndexActivity activity = controller.recreate().get();
        TextView tab = (TextView) ((LinearLayout) activity.findViewById(R.id.linear_index_tabs)).getChildAt(2);
        assertEquals(Color.RED, tab.getCurrentTextColor());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // After the restore only IndexDdqNewFragment, the page of tab 2, may be unhidden.
            assertEquals(fragment instanceof IndexDdqNewFragment, !fragment.isHidden());
        }
        assertEachTabShowsItsPageAlone(activity);
    }

    private static void assertEachTabShowsItsPageAlone(IndexActivity activity) {
        LinearLayout tabs = activity.findViewById(R.id.linear_index_tabs);
        // There must be one tab child per entry in PAGES.
        assertEquals(PAGES.length, tabs.getChildCount());
        for (int i = 0; i < PAGES.length; i++) {
            tabs.getChildAt(i).performClick();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // For each click, isInstance is true only for the tab's own page, and that page
                // must be the only unhidden fragment.
                assertEquals(PAGES[i].isInstance(fragment), !fragment.isHidden());
            }
        }
        // Still seven fragments after visiting every tab, so clicks and a recreate must reuse the
        // existing pages rather than add more.
        assertEquals(PAGES.length, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void backGoesToTheShownPageFirst() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Opens the today popup. waitUntil polls until its layout is shown before back is pressed.
        activity.findViewById(R.id.linear_today_deploy).performClick();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.layout_today_pop).isShown());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press must close the popup instead of finishing.
        assertFalse(activity.isFinishing());

        ((LinearLayout) activity.findViewById(R.id.linear_index_tabs)).getChildAt(4).performClick();
        // With tab 4 selected and no popup showing, back finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingTheAppWhileTabsLoadDropsTheirAnswers() {
        List<Throwable> crashes = new ArrayList<>();
        // The old handler is saved so it can be put back. Until then, every uncaught exception on
        // this thread is collected instead of failing the test at once.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // 关闭时各页的请求还没回来：一次有结果，一次失败
        for (boolean failing : new boolean[]{false, true}) {
            BackendServer.setFailing(failing);
            ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
            LinearLayout tabs = controller.get().findViewById(R.id.linear_index_tabs);
            for (int i = 0; i < PAGES.length; i++) {
                // Visiting every tab starts each page's loading before the activity is torn down.
                tabs.getChildAt(i).performClick();
            }
            controller.pause().stop().destroy();
            // Waits at least two seconds of wall time so that late answers arrive after destroy.
            long end = System.currentTimeMillis() + 2000;
            TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        }
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        // A crash from an answer reaching a destroyed page would show up in this list.
        assertEquals(Collections.emptyList(), crashes);
    }
}
