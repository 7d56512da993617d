/*
 * Lists what the presenter reads from its fragment: the host activity, the list and its layout
 * manager, the category id, and the loading, empty, error, refresh and floating-counter views.
 */
package com.melvedor.shoppingguide.page.rank;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melvedor.shoppingguide.ui.adapter.GoodsListView;
import com.melvedor.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface SnapUpListView extends GoodsListView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    int getCategoryId();

    SwipeToLoadLayout getSwipeLayout();

    RelativeLayout getEmptyBaseLayout();

    LinearLayout getFloatNumLayout();

    LinearLayout getFloatToTopLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getFloatButtonLayout();

    TextView getCurrentNumView();

    TextView getTotalNumView();
}
