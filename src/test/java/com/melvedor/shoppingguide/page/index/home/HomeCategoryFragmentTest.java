/*
 * Tests the category pages inside the home tab's view pager. setUp starts the backend, opens the
 * main activity and waits until the home pager has its adapter. category() then finds a page by
 * its category id among the home fragment's children. titles() binds every adapter position to
 * read card titles, which lets the tests check the first list, a re-sort, and the error panel with
 * its reload.
 */
package com.melvedor.shoppingguide.page.index.home;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.TestSupport;
import com.melvedor.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeCategoryFragmentTest {

    private IndexActivity activity;

    /**
     * The backend is started and stopped by hand here instead of through a rule. The wait ensures
     * the static home pager has its adapter before any test sets a page.
     */
    @Before
    public void setUp() {
        TestSupport.startBackend();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TestSupport.waitUntil(() -> IndexHomeFragment.viewPager.getAdapter() != null);
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend();
    }

    private HomeCategoryFragment category(String cid) {
        // The home page is taken as the first fragment of the activity, and the category pages are
        // its child fragments. The method returns null until the pager creates the page.
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof HomeCategoryFragment && ((HomeCategoryFragment) f).getCategoryId().equals(cid)) {
                return (HomeCategoryFragment) f;
            }
        }
        return null;
    }

    /** 列表中各商品卡片的标题 */
    private static List<String> titles(RecyclerView list) {
        // Binds each position into a new holder instead of reading laid-out children, so titles of
        // cards off screen are included.
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.tv_goods_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void showsCategoryGoodsAndSorts() {
        // Pager item 1 is expected to hold category "1", which the wait below looks up by id.
        IndexHomeFragment.viewPager.setCurrentItem(1);
        TestSupport.waitUntil(() -> category("1") != null && !titles(category("1").getRecyclerView()).isEmpty());
        HomeCategoryFragment page = category("1");
        assertEquals(Arrays.asList("春季新款碎花连衣裙", "韩版宽松针织开衫", "高腰显瘦牛仔裤", "纯棉短袖T恤女", "冰丝防晒袖套"),
                titles(page.getRecyclerView()));

        // Order-bar child 1 re-sorts the list. The wait ends when the expected new first title
        // appears, and then the whole order is compared.
        page.getOrderByView().getChildAt(1).performClick();
        TestSupport.waitUntil(() -> titles(page.getRecyclerView()).get(0).equals("纯棉短袖T恤女"));
        assertEquals(Arrays.asList("纯棉短袖T恤女", "冰丝防晒袖套", "高腰显瘦牛仔裤", "春季新款碎花连衣裙", "韩版宽松针织开衫"),
                titles(page.getRecyclerView()));
    }

    @Test
    public void failureShowsErrorPanelAndReloadRecovers() {
        BackendServer.setFailing(true);
        // Pager item 2 holds category "2", and with the backend failing its first load must show
        // the error panel.
        IndexHomeFragment.viewPager.setCurrentItem(2);
        TestSupport.waitUntil(() -> category("2") != null && category("2").getErrorReloadLayout().getVisibility() == View.VISIBLE);
        HomeCategoryFragment page = category("2");
        // The loading panel must be hidden once the error panel shows.
        assertEquals(View.GONE, page.getLoadingLayout().getVisibility());

        BackendServer.setFailing(false);
        // After reload the five goods return and the error panel hides.
        page.getReloadButton().performClick();
        TestSupport.waitUntil(() -> titles(page.getRecyclerView()).size() == 5);
        assertEquals(View.GONE, page.getErrorReloadLayout().getVisibility());
    }
}
