/*
 * Tests the first-level category tab. The vertical tab strip and the vertical pager must follow
 * each other both ways. The rows of a page must open a search for the item text. A failed load
 * must show an error panel that reloads. Detaching the fragment must clear the static view fields
 * it keeps. openCategoryTab stores the activity and root view that the tests read afterwards.
 */
package com.melvedor.shoppingguide.page.index.category1;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.TestSupport;
import com.melvedor.shoppingguide.page.index.aindex.IndexActivity;
import com.melvedor.shoppingguide.page.index.category1.widget.VerticalViewPager;
import com.melvedor.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.melvedor.shoppingguide.page.search.SearchResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexCategoryPro1FgTest {
    private IndexActivity activity;
    private View root;

    @Rule
    public final TestRule backend = TestSupport.backend();

    /**
     * Opens tab 1 and keeps its host activity and root view. Tests that want a failing first load
     * must switch the backend before calling this.
     */
    private void openCategoryTab() {
        IndexCategoryPro1Fg page = TestSupport.openTab(1, IndexCategoryPro1Fg.class);
        activity = (IndexActivity) page.getActivity();
        root = page.getView();
    }

    /**
     * The shown page is the pager child whose top and left, each plus its translation, are both 0.
     * A child offset by one page height would not match. If no child matches, the test fails.
     */
    private RecyclerView shownPage(VerticalViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getTop() + child.getTranslationY() == 0 && child.getLeft() + child.getTranslationX() == 0) {
                return (RecyclerView) child;
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void tabsAndPagesFollowEachOtherAndItemsOpenWhatTheyName() {
        openCategoryTab();
        VerticalTabLayout tabs = root.findViewById(R.id.tab_layout_category_level1);
        VerticalViewPager pager = root.findViewById(R.id.vertical_viewpager_category_level1);
        // Four tabs are expected from the stub data, and the pager needs at least one child before
        // pages can be inspected.
        TestSupport.waitUntil(() -> tabs.getTabCount() == 4 && pager.getChildCount() > 0);
        assertEquals(4, pager.getAdapter().getCount());

        // A tab click moves the pager, and setCurrentItem moves the tab check; only the current
        // tab stays checked.
        tabs.getTabAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertTrue(tabs.getTabAt(1).isChecked());
        assertTrue(!tabs.getTabAt(2).isChecked());

        pager.setCurrentItem(0);
        // Waits for at least six rows on page 0 so the row indexes used below exist.
        TestSupport.waitUntil(() -> shownPage(pager).getChildCount() >= 6);
        RecyclerView page = shownPage(pager);
        assertEquals("女装", ((TextView) page.getChildAt(0)).getText().toString());
        // Row 0 is a heading, row 1 has view type 2, and row 2 is an item whose text becomes the
        // search keyword.
        assertEquals(2, page.getAdapter().getItemViewType(1));
        assertEquals("连衣裙", ((TextView) page.getChildAt(2)).getText().toString());

        page.getChildAt(2).performClick();
        // The click must start the search result page with the row text as its keyword extra.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("连衣裙", started.getStringExtra(SearchResultActivity.INTENT_KEYWORD));
    }

    @Test
    public void failureShowsErrorPanelAndReloadLoadsCategories() {
        // Set before opening so the very first load fails.
        BackendServer.setFailing(true);
        openCategoryTab();
        View error = root.findViewById(R.id.linear_error_reload);
        TestSupport.waitUntil(() -> error.isShown());

        BackendServer.setFailing(false);
        // With the backend working again, reload must replace the error panel with the four tabs.
        root.findViewById(R.id.btn_error_reload).performClick();
        VerticalTabLayout tabs = root.findViewById(R.id.tab_layout_category_level1);
        TestSupport.waitUntil(() -> tabs.getTabCount() == 4);
        assertTrue(!error.isShown());
        assertTrue(tabs.isShown());
    }

    @Test
    public void leavingThePageReleasesItsStaticViews() {
        IndexCategoryPro1Fg page = TestSupport.openTab(1, IndexCategoryPro1Fg.class);
        // The static tab layout must be filled before the detach so that clearing it is
        // meaningful.
        TestSupport.waitUntil(() -> IndexCategoryPro1Fg.tabLayout.getTabCount() == 4);
        page.getFragmentManager().beginTransaction().detach(page).commitNow();
        // The fragment holds its pager and tab layout in static fields; the detach must null both.
        assertNull(IndexCategoryPro1Fg.viewPager);
        assertNull(IndexCategoryPro1Fg.tabLayout);
    }
}
