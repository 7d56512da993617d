/*
 * Base view contract for search screens, exposing the activity, the search field, the history
 * container, the keyword label and the right-side icon row.
 */
package com.melvedor.shoppingguide.page.search;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvedor.shoppingguide.ui.widget.CleanableEditText;

public interface AllSearchView {
    Activity getActivityContext();

    CleanableEditText getSearchEditText();

    LinearLayout getHistoryContainer();

    TextView getSearchKeywordView();

    LinearLayout getRightIconContainer();
}
