/*
 * Extends the search view contract with the launching Intent, and with the containers and
 * TagFlowLayout rows for hot, category and history words. It also exposes the history clear
 * control and the related-word container and list.
 */
package com.melvedor.shoppingguide.page.search;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zhy.view.flowlayout.TagFlowLayout;

public interface DtkSearchView extends AllSearchView {
    Intent getActivityIntent();

    LinearLayout getHotListContainer();

    LinearLayout getCategoryListContainer();

    LinearLayout getHistoryListContainer();

    TagFlowLayout getHotTagLayout();

    TagFlowLayout getCategoryTagLayout();

    TagFlowLayout getHistoryTagLayout();

    LinearLayout getClearHistoryContainer();

    RelativeLayout getRelativeWordContainer();

    ListView getRelativeWordList();
}
