/*
 * Views a goods list page exposes, so GoodsListPresenter can drive the loading, empty and error
 * panels, the refresh indicator, the list and its scroll position, and the reload button.
 */
package com.melvedor.shoppingguide.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melvedor.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 商品列表页共有的视图，GoodsListPresenter 经它取视图
 */
public interface GoodsListView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();
}
