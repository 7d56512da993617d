/*
 * Drives the ranking screen under Robolectric while the backend rule is active. One test checks
 * the title, the category tabs, a tab's goods ranked by sales and the back button. The other
 * checks that the whole-screen error panel and a single page's error panel both recover through
 * their reload buttons. Each test builds a fresh activity with launch and then polls with
 * TestSupport.waitUntil, because the views fill only after the requests answer.
 */
package com.melvedor.shoppingguide.page.rank;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class SnapUpNewActivityTest {

    @Rule
    public final TestRule backend = TestSupport.backend();

    private static SnapUpNewActivity launch() {
        // The title extra is what the first test expects to see in the title view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SnapUpNewActivity.class)
                .putExtra("intent_title", "榜单");
        // setup() takes the activity through create, start and resume, so the first requests have
        // already gone out when launch returns.
        return Robolectric.buildActivity(SnapUpNewActivity.class, intent).setup().get();
    }

    @Test
    public void showsCategoryTabsAndGoodsBySales() {
        SnapUpNewActivity activity = launch();
        assertEquals("榜单", ((TextView) activity.findViewById(R.id.tv_snap_up_new_title)).getText().toString());
        // The test reads the tab views as the children of the tab layout's first child, and casts
        // each one to a TextView.
        LinearLayout tabs = (LinearLayout) activity.getTabLayout().getChildAt(0);
        // BackendServer's rank/categories answer puts a "全部" entry with cid 0 before the
        // categories of its data file, so six tabs means that entry plus five categories.
        TestSupport.waitUntil(() -> tabs.getChildCount() == 6);
        assertEquals("全部", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("女装", ((TextView) tabs.getChildAt(1)).getText().toString());

        tabs.getChildAt(1).performClick();
        // The waits below only end if getItem(1) returns the fragment the pager shows, not a fresh
        // one that is never attached.
        SnapUpListFragment page = (SnapUpListFragment) ((FragmentPagerAdapter) activity.getViewPager().getAdapter()).getItem(1);
        // rank/goods returns the unexpired goods of the tab's cid, sorted by sales from highest to
        // lowest, so the five titles come out in that order.
        TestSupport.waitUntil(() -> page.getRecyclerView() != null && page.getRecyclerView().getChildCount() == 5);
        assertEquals(Arrays.asList("纯棉短袖T恤女", "冰丝防晒袖套", "高腰显瘦牛仔裤", "春季新款碎花连衣裙", "韩版宽松针织开衫"),
                TestSupport.texts(page.getRecyclerView(), R.id.tv_goods_title));
        // The server sets rank to i + 1 after sorting, so the first row carries rank 1 and the
        // view is expected to show it as "TOP 1".
        assertEquals(Arrays.asList("TOP 1", "TOP 2", "TOP 3", "TOP 4", "TOP 5"), TestSupport.texts(page.getRecyclerView(), R.id.tv_goods_rank));

        activity.findViewById(R.id.linear_snap_up_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failingBackendShowsErrorPanelAndReloadRecovers() {
        // The flag is static and makes every request answer HTTP 500, so it must be set before
        // launch for the first load to fail.
        BackendServer.setFailing(true);
        SnapUpNewActivity activity = launch();
        View error = activity.findViewById(R.id.linear_error_reload);
        TestSupport.waitUntil(() -> error.getVisibility() == View.VISIBLE);
        // Clearing the flag before the click lets the reload's requests succeed; the error panel
        // must then be GONE once the tabs arrive.
        BackendServer.setFailing(false);
        activity.findViewById(R.id.btn_error_reload).performClick();
        LinearLayout tabs = (LinearLayout) activity.getTabLayout().getChildAt(0);
        TestSupport.waitUntil(() -> tabs.getChildCount() == 6);
        assertEquals(View.GONE, error.getVisibility());

        // 分类列表失败后重新加载
        SnapUpListFragment page = (SnapUpListFragment) ((FragmentPagerAdapter) activity.getViewPager().getAdapter()).getItem(0);
        // Waiting for the first load means the refresh below is the request that fails, not the
        // initial one.
        TestSupport.waitUntil(() -> page.getRecyclerView() != null && page.getRecyclerView().getChildCount() > 0);
        BackendServer.setFailing(true);
        page.onRefresh();
        TestSupport.waitUntil(() -> page.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        BackendServer.setFailing(false);
        page.getErrorReloadButton().performClick();
        // Both panels must be gone; otherwise a reload that is still showing its loading layout
        // would pass too.
        TestSupport.waitUntil(() -> page.getErrorReloadLayout().getVisibility() == View.GONE
                && page.getLoadingLayout().getVisibility() == View.GONE);
        // Page 0 is cid 0, that is all unexpired goods, so after the reload its top row again
        // ranks 1.
        assertEquals("TOP 1", TestSupport.texts(page.getRecyclerView(), R.id.tv_goods_rank).get(0));
    }
}
