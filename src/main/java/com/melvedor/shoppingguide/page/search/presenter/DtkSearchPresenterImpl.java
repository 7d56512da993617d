/*
 * Extends the second page's presenter with related words while typing, and with hot, category and
 * history tag rows. initSearch adds a text listener that requests related words on each edit.
 * searchKeyword records the searched word in searchedKeyword, so that a late related-word reply
 * for that same word is dropped. loadSearchData wires one click listener to all three tag rows,
 * draws the history and requests the hot and category tags. Every tag or related-word click ends
 * in the inherited search.
 */
package com.melvedor.shoppingguide.page.search.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melvedor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.melvedor.shoppingguide.network.ApiClient;
import com.melvedor.shoppingguide.page.search.DtkSearchView;
import com.melvedor.shoppingguide.storage.prefs.SettingsPrefs;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 搜索页：热词提示、联想词、热门/类目/历史标签，搜索后打开结果页
 */
public class DtkSearchPresenterImpl extends AllSearchPresenterImpl implements DtkSearchPresenter {
    /**
     * Gson target types, built once and reused by every request.
     */
    private static final Type HOT_LIST = new TypeToken<List<Goods_Search_Hot_New>>() {
    }.getType();
    private static final Type WORD_LIST = new TypeToken<List<String>>() {
    }.getType();

    /**
     * The same object the parent holds, kept here with the DtkSearchView type for its extra
     * getters.
     */
    private DtkSearchView view;
    /**
     * Last word passed to searchKeyword; it becomes null once the box text differs from it.
     */
    private String searchedKeyword;

    public DtkSearchPresenterImpl(DtkSearchView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void initSearch() {
        super.initSearch();
        view.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                if (!keyword.equals(searchedKeyword)) {
                    searchedKeyword = null;// 改了词，之前搜过的词再输入时仍显示联想词
                }
                // search writes the word into the box before searchKeyword runs, so this fires
                // while searchedKeyword still holds the old word, clears it and requests related
                // words. searchKeyword then sets searchedKeyword, and the reply is dropped by the
                // check in loadRelativeWords.
                loadRelativeWords(keyword);
            }
        });
        view.getRelativeWordList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Items come from the String ArrayAdapter set in loadRelativeWords, hence the
                // cast.
                search((String) parent.getItemAtPosition(position));
            }
        });
    }

    @Override
    public void loadSearchData() {
        TagFlowLayout.OnTagClickListener tagClickListener = new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View tagView, int position, FlowLayout parent) {
                // Tag views are the TextViews made by SearchTagAdapter, so the tag's own text is
                // searched; returning true marks the click as handled.
                search(((TextView) tagView).getText().toString());
                return true;
            }
        };
        view.getHotTagLayout().setOnTagClickListener(tagClickListener);
        view.getCategoryTagLayout().setOnTagClickListener(tagClickListener);
        view.getHistoryTagLayout().setOnTagClickListener(tagClickListener);
        view.getClearHistoryContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the stored history and redrawing hides both the history tags and the
                // last-search row.
                SettingsPrefs.clearSearchHistory();
                showLastKeyword();
            }
        });
        // History is drawn at once from preferences; hot and category tags appear when their
        // requests return.
        showLastKeyword();
        loadTags("search/hot", view.getHotListContainer(), view.getHotTagLayout());
        loadTags("search/categories", view.getCategoryListContainer(), view.getCategoryTagLayout());
    }

    @Override
    public void refreshSearchData() {
        // Only history is reread; hot and category tags are not requested again.
        showLastKeyword();
    }

    @Override
    public void searchKeyword(Goods_Search_Hot_New hotSearch) {
        String keyword = hotSearch.getName() == null ? "" : hotSearch.getName().trim();
        if (!keyword.equals("")) {
            // Set before the results page opens, so a related-word reply that arrives later for
            // this word is ignored; a blank word leaves the state untouched and super returns
            // early.
            searchedKeyword = keyword;
            view.getRelativeWordContainer().setVisibility(View.GONE);
        }
        super.searchKeyword(hotSearch);
    }

    /**
     * 历史标签与“上次搜索”行；没有历史时都隐藏
     */
    @Override
    protected void showLastKeyword() {
        List<String> history = SettingsPrefs.getSearchHistory();
        // A fresh adapter each time so the row shows the current list; super then updates the
        // last-search row from the same stored history.
        view.getHistoryTagLayout().setAdapter(new SearchTagAdapter(view.getActivityContext(), history));
        view.getHistoryListContainer().setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
        super.showLastKeyword();
    }

    private void loadTags(String route, final View container, final TagFlowLayout tagLayout) {
        ApiClient.request(view.getActivityContext(), route).subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement data) {
                // Only the names are kept as tag texts; an empty reply hides the whole container.
                List<Goods_Search_Hot_New> list = ApiClient.fromJson(data, HOT_LIST);
                List<String> names = new ArrayList<>();
                for (Goods_Search_Hot_New hot : list) {
                    names.add(hot.getName());
                }
                tagLayout.setAdapter(new SearchTagAdapter(view.getActivityContext(), names));
                container.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the container keeps its current visibility and tags.
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 联想词：输入框有字时显示，搜索后或清空时隐藏
     */
    private void loadRelativeWords(final String keyword) {
        // Clearing the box hides the list without making a request.
        if (keyword.equals("")) {
            view.getRelativeWordContainer().setVisibility(View.GONE);
            return;
        }
        ApiClient.request(view.getActivityContext(), "search/related", "keyword", keyword).subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement data) {
                List<String> words = ApiClient.fromJson(data, WORD_LIST);
                // 只显示仍是当前输入、且还没搜索过的词的联想
                if (!keyword.equals(view.getSearchEditText().getText().toString().trim()) || keyword.equals(searchedKeyword)) {
                    // For example, a reply for "ab" that arrives after the box became "abc" is
                    // dropped, and so is a reply for the word just searched.
                    return;
                }
                view.getRelativeWordList().setAdapter(new ArrayAdapter<>(view.getActivityContext(), R.layout.item_search_relative_word, words));
                // An empty word list hides the container rather than showing an empty list.
                view.getRelativeWordContainer().setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 搜索标签（热门、类目、历史共用）
     */
    static class SearchTagAdapter extends TagAdapter<String> {
        private Context context;

        SearchTagAdapter(Context context, List<String> words) {
            super(words);
            this.context = context;
        }

        @Override
        public View getView(FlowLayout parent, int position, String word) {
            // The inflated root must be a TextView, because the tag click listener reads its text
            // back.
            TextView tag = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, parent, false);
            tag.setText(word);
            return tag;
        }
    }
}
