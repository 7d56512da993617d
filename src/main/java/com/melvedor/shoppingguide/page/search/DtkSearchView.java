package com.melvedor.shoppingguide.page.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvedor.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

public interface DtkSearchView {
    Activity getActivityContext();

    Intent getActivityIntent();

    CleanableEditText getSearchEditText();

    LinearLayout getHistoryContainer();

    TextView getSearchKeywordView();

    LinearLayout getRightIconContainer();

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
