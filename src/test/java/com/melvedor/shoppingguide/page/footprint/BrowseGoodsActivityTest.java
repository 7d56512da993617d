/*
 * Checks that the footprint page keeps a history of goods opened through GoodsOpener and lists
 * them newest first. The single test starts the activity with no history, opens two goods, then
 * pauses and resumes the controller so the page reads the history again. A row is then clicked,
 * and after another pause and resume that goods must move back to the top. The list helpers idle
 * the main looper before reading rows.
 */
package com.melvedor.shoppingguide.page.footprint;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.TestSupport;
import com.melvedor.shoppingguide.model.NormGoodsBean;
import com.melvedor.shoppingguide.page.web.WebViewActivity;
import com.melvedor.shoppingguide.util.GoodsOpener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseGoodsActivityTest {

    @Test
    public void listsOpenedGoodsNewestFirst() {
        ActivityController<BrowseGoodsActivity> controller = Robolectric.buildActivity(BrowseGoodsActivity.class).setup();
        BrowseGoodsActivity page = controller.get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.relative_empty_base).getVisibility());
        assertEquals("暂无足迹", ((TextView) page.findViewById(R.id.tv_empty_reminder)).getText().toString());

        GoodsOpener.open(page, goods("11", "Goods A"));
        GoodsOpener.open(page, goods("12", "Goods B"));
        // Only the latest open is checked: the web intent must carry the URL that goods() built
        // for id 12.
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://x/pages/goods.html?id=12", web.getStringExtra("intent_url"));

        // The page picks up new history only through this pause and resume; without it the list
        // would still show the empty panel.
        controller.pause().resume();
        assertEquals(Arrays.asList("Goods B", "Goods A"), titles(page));
        assertEquals(View.GONE, page.findViewById(R.id.relative_empty_base).getVisibility());

        // 在足迹页再次点开 Goods A，它排到最前
        list(page).getChildAt(1).performClick();
        controller.pause().resume();
        assertEquals(Arrays.asList("Goods A", "Goods B"), titles(page));
    }

    /**
     * Builds a goods whose URL ends in its own id, so the id can be read back from the started
     * intent.
     */
    private static NormGoodsBean goods(String id, String title) {
        NormGoodsBean goods = new NormGoodsBean();
        goods.setId(id);
        goods.setTitle(title);
        goods.setUrl("http://x/pages/goods.html?id=" + id);
        return goods;
    }

    private static RecyclerView list(BrowseGoodsActivity page) {
        // Runs pending main-looper work so adapter updates reach the RecyclerView before its
        // children are read.
        shadowOf(getMainLooper()).idle();
        return (RecyclerView) page.findViewById(R.id.recycler_browse_goods);
    }

    private static List<String> titles(BrowseGoodsActivity page) {
        return TestSupport.texts(list(page), R.id.tv_goods_title);
    }
}
