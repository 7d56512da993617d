/*
 * Tests the search entry screen, a ViewPager of search pages, under Robolectric with the backend
 * rule. The tests cover the hint word, the hot, category and history tags, related-word
 * suggestions, starting SearchResultActivity with the chosen keyword, clearing history and the
 * second page. Every test first calls launch, which sets the controller and activity fields that
 * page and searched read. searched takes the next started intent off Robolectric's shadow, so each
 * search has to be checked before the next one is made.
 */
package com.melvedor.shoppingguide.page.search;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.TestSupport;
import com.melvedor.shoppingguide.model.db.Goods_Search_Hot_New;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsSearchProActivityTest {
    /**
     * Both fields stay null until launch runs; page, searched and the pause/resume step read them.
     */
    private ActivityController<GoodsSearchProActivity> controller;
    private GoodsSearchProActivity activity;

    @Rule
    public final TestRule backend = TestSupport.backend();

    /** Opens the search page as the home search bar does; returns the first page's view once its tags show. */
    private View launch(String hotWord) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsSearchProActivity.class);
        // Passing null leaves the extra out, so the screen has no hint word;
        // emptyBoxWithoutHintSearchesNothing relies on this.
        if (hotWord != null) {
            Goods_Search_Hot_New hot = new Goods_Search_Hot_New();
            hot.setName(hotWord);
            intent.putExtra("intent_search_data_from", hot);
        }
        controller = Robolectric.buildActivity(GoodsSearchProActivity.class, intent).setup();
        activity = controller.get();
        // The wait ends once page 0 is attached and its category tags are filled in. Those tags
        // arrive only after a request answers.
        TestSupport.waitUntil(() -> page(0) != null && tags(page(0), R.id.flowlayout_search_category).getChildCount() > 0);
        return page(0);
    }

    private View page(int index) {
        // FragmentPagerAdapter adds its fragments under the tag "android:switcher:<pager
        // id>:<position>", so this finds the fragment the pager really holds. It gives null until
        // the pager has created that position.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_search + ":" + index);
        return fragment == null ? null : fragment.getView();
    }

    private static ViewGroup tags(View page, int id) {
        return (ViewGroup) page.findViewById(id);
    }

    private static String tagText(View page, int id, int index) {
        return ((TextView) tags(page, id).getChildAt(index)).getText().toString();
    }

    private String searched() {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // searches in order. If nothing was started, it returns null and the getComponent call
        // fails the test.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra(SearchResultActivity.INTENT_KEYWORD);
    }

    private static void typeAndSearch(View page, String keyword) {
        EditText edit = (EditText) page.findViewById(R.id.edt_search_keyword);
        edit.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH acts like pressing the keyboard's search key,
        // which runs the edit box's editor-action listener.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void showsHintTagsAndRelatedWords() {
        View page = launch("耳机");
        assertEquals("耳机", ((EditText) page.findViewById(R.id.edt_search_keyword)).getHint().toString());
        assertEquals(6, tags(page, R.id.flowlayout_search_hot).getChildCount());
        assertEquals("连衣裙", tagText(page, R.id.flowlayout_search_hot, 1));
        assertEquals("女装", tagText(page, R.id.flowlayout_search_category, 0));
        // History stays hidden until a search has been made.
        assertEquals(View.GONE, page.findViewById(R.id.linear_history_list).getVisibility());

        ((EditText) page.findViewById(R.id.edt_search_keyword)).setText("耳");
        ListView related = (ListView) page.findViewById(R.id.list_relative_search_word);
        TestSupport.waitUntil(() -> page.findViewById(R.id.layout_search_word_relative).getVisibility() == View.VISIBLE);
        // search/related lists the hot-word names containing the keyword before the goods titles
        // containing it, capped at 10. That is why the hot word "耳机" comes ahead of the title
        // "蓝牙无线耳机".
        assertEquals("耳机", related.getAdapter().getItem(0));
        assertEquals("蓝牙无线耳机", related.getAdapter().getItem(1));
    }

    @Test
    public void searchesTypedKeywordTagRelatedWordAndHint() {
        View page = launch("耳机");
        typeAndSearch(page, "坚果");
        assertEquals("坚果", searched());
        tags(page, R.id.flowlayout_search_hot).getChildAt(1).performClick();
        assertEquals("连衣裙", searched());
        // History is newest first. After 坚果 and then 连衣裙 it reads [连衣裙, 坚果], so index 1 is 坚果.
        // Searching it again moves it to the front, giving [坚果, 连衣裙]: still two entries and no
        // duplicate.
        tags(page, R.id.flowlayout_search_history).getChildAt(1).performClick();
        assertEquals("坚果", searched());
        assertEquals(2, tags(page, R.id.flowlayout_search_history).getChildCount());
        assertEquals("连衣裙", tagText(page, R.id.flowlayout_search_history, 1));

        ((EditText) page.findViewById(R.id.edt_search_keyword)).setText("充电");
        ListView related = (ListView) page.findViewById(R.id.list_relative_search_word);
        TestSupport.waitUntil(() -> related.getAdapter() != null && page.findViewById(R.id.layout_search_word_relative).getVisibility() == View.VISIBLE);
        // Row 0 is the first word the server matched for "充电". A null view is enough to fire the
        // list's item-click listener.
        related.performItemClick(null, 0, 0);
        assertEquals("充电宝", searched());
        // A search started from a suggestion also goes to the front of history, and it hides the
        // suggestion panel.
        assertEquals("充电宝", tagText(page, R.id.flowlayout_search_history, 0));
        assertEquals(View.GONE, page.findViewById(R.id.layout_search_word_relative).getVisibility());

        ((EditText) page.findViewById(R.id.edt_search_keyword)).setText("");
        // With the box empty, the search icon falls back to the hint word "耳机" and also shows it
        // in the keyword text view.
        page.findViewById(R.id.linear_right_icon_search).performClick();
        assertEquals("耳机", searched());
        assertEquals("耳机", ((TextView) page.findViewById(R.id.tv_search_keyword)).getText().toString());
    }

    @Test
    public void clearEmptiesHistory() {
        View page = launch("耳机");
        typeAndSearch(page, "坚果");
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_history_list).getVisibility());
        // Clearing hides both the history list and the keyword background view, not just the
        // history tags.
        page.findViewById(R.id.linear_clear_history).performClick();
        assertEquals(0, tags(page, R.id.flowlayout_search_history).getChildCount());
        assertEquals(View.GONE, page.findViewById(R.id.linear_history_list).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.linear_search_keyword_tv_bac).getVisibility());
    }

    @Test
    public void emptyBoxWithoutHintSearchesNothing() {
        View page = launch(null);
        // Blank input with no hint starts nothing and adds no history, so whitespace alone does
        // not count as a keyword.
        typeAndSearch(page, "  ");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, page.findViewById(R.id.linear_history_list).getVisibility());
    }

    @Test
    public void secondPageSearchesTheSameWay() {
        launch("耳机");
        ((ViewPager) activity.findViewById(R.id.viewpager_search)).setCurrentItem(1);
        // The second page only exists after the pager moves to it, so the wait is for its fragment
        // and its hint.
        TestSupport.waitUntil(() -> page(1) != null && ((EditText) page(1).findViewById(R.id.edt_search_keyword)).getHint() != null);
        View page = page(1);
        typeAndSearch(page, "保温杯");
        assertEquals("保温杯", searched());
        assertEquals("保温杯", ((TextView) page.findViewById(R.id.tv_search_keyword)).getText().toString());

        // 回到搜索页时第一页刷新历史
        controller.pause().resume();
        // A keyword searched on page 1 is expected at the front of page 0's history after the
        // resume, so both pages must read the same history.
        assertEquals("保温杯", tagText(page(0), R.id.flowlayout_search_history, 0));
    }
}
