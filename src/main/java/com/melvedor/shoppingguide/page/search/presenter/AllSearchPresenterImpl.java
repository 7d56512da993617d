/*
 * Drives a search box. initSearch reads the hot word from the activity intent as the hint and
 * wires the keyboard search key, the right icon and the last-search row to one search path. Every
 * route ends in search, which writes the word into the box and calls searchKeyword. searchKeyword
 * records history, refreshes the last-search row, hides the keyboard and opens
 * SearchResultActivity. DtkSearchPresenterImpl overrides searchKeyword and showLastKeyword, so
 * these calls dispatch to its versions.
 */
package com.melvedor.shoppingguide.page.search.presenter;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melvedor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.melvedor.shoppingguide.page.search.AllSearchView;
import com.melvedor.shoppingguide.page.search.SearchResultActivity;
import com.melvedor.shoppingguide.storage.prefs.SettingsPrefs;
import com.melvedor.shoppingguide.util.system.KeyboardUtil;

import java.util.List;

/**
 * 第二个搜索页：按输入词或热词搜索，另可搜剪贴板提示的词；第一页在此之上加标签与联想词
 */
public class AllSearchPresenterImpl implements AllSearchPresenter {
    private AllSearchView view;
    /**
     * Word searched when the box is empty; it stays "" without an intent extra, and becomes null
     * if the extra's name is null, which search then ignores.
     */
    private String hint = "";

    public AllSearchPresenterImpl(AllSearchView view) {
        this.view = view;
    }

    @Override
    public void initSearch() {
        Goods_Search_Hot_New hotSearch = (Goods_Search_Hot_New) view.getActivityContext().getIntent().getSerializableExtra("intent_search_data_from");
        if (hotSearch != null) {
            hint = hotSearch.getName();
        }
        view.getSearchEditText().setHint(hint);
        view.getSearchEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchInput();
                    // Returning true consumes the search key; other editor actions go to the
                    // default handling.
                    return true;
                }
                return false;
            }
        });
        view.getRightIconContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput();
            }
        });
        view.getHistoryContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches the text of the last-search row, which showLastKeyword keeps equal to
                // the newest history entry.
                search(view.getSearchKeywordView().getText().toString());
            }
        });
        showLastKeyword();
    }

    @Override
    public void searchKeyword(Goods_Search_Hot_New hotSearch) {
        // A null name counts as empty and surrounding spaces are trimmed, so "  tv " is stored and
        // searched as "tv"; a blank word does nothing.
        String keyword = hotSearch.getName() == null ? "" : hotSearch.getName().trim();
        if (keyword.equals("")) {
            return;
        }
        SettingsPrefs.addSearchHistory(keyword);
        showLastKeyword();
        KeyboardUtil.hideSoftInput(view.getSearchEditText(), 0);
        SearchResultActivity.open(view.getActivityContext(), keyword);
    }

    /**
     * 搜索剪贴板提示框里的词
     */
    @Override
    public void searchClipboardKeyword(Goods_Search_Hot_New hotSearch) {
        search(hotSearch.getName());
    }

    /**
     * 搜索框的词，框为空时搜提示的热词
     */
    private void searchInput() {
        String keyword = view.getSearchEditText().getText().toString().trim();
        // For example, an empty box with hint "abc" searches "abc", and a typed " x " searches
        // "x".
        search(keyword.equals("") ? hint : keyword);
    }

    protected void search(String keyword) {
        if (keyword == null || keyword.equals("")) {
            return;
        }
        Goods_Search_Hot_New hotSearch = new Goods_Search_Hot_New();
        hotSearch.setAct(1);
        hotSearch.setName(keyword);
        hotSearch.setDescribe(keyword);
        // Writing the word into the box fires any text listener before the search runs; the cursor
        // is then moved to the end.
        view.getSearchEditText().setText(keyword);
        view.getSearchEditText().setSelection(keyword.length());
        searchKeyword(hotSearch);
    }

    /**
     * “上次搜索”行：最近的历史词，没有历史时隐藏
     */
    protected void showLastKeyword() {
        List<String> history = SettingsPrefs.getSearchHistory();
        view.getHistoryContainer().setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
        view.getSearchKeywordView().setText(history.isEmpty() ? "" : history.get(0));
    }
}
