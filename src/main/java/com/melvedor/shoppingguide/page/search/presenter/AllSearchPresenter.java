/*
 * Search page calls: one-time setup, searching a given hot word, and searching the clipboard word.
 */
package com.melvedor.shoppingguide.page.search.presenter;

import com.melvedor.shoppingguide.model.db.Goods_Search_Hot_New;

public interface AllSearchPresenter {
    void initSearch();

    void searchKeyword(Goods_Search_Hot_New hotSearch);

    void searchClipboardKeyword(Goods_Search_Hot_New hotSearch);
}
