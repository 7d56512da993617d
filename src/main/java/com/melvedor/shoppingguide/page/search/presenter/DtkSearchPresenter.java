/*
 * First search page calls: setup, loading and refreshing its tag rows, and searching a hot word.
 */
package com.melvedor.shoppingguide.page.search.presenter;

import com.melvedor.shoppingguide.model.db.Goods_Search_Hot_New;

public interface DtkSearchPresenter {
    void initSearch();

    void loadSearchData();

    void refreshSearchData();

    void searchKeyword(Goods_Search_Hot_New hotSearch);
}
