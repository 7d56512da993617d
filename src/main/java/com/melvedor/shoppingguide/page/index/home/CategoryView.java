package com.melvedor.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melvedor.shoppingguide.ui.widget.GoodsListOrderByView;
import com.melvedor.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * The views a category page exposes to the code that drives it: host activity, refresh and list
 * widgets, float-button views, error and loading panels, sort control, reload button and cut line.
 */
public interface CategoryView {
    Activity getHostActivity();
    SwipeToLoadLayout getRefreshLayout();
    String getCategoryId();
    RelativeLayout getFloatButtonLayout();
    GridLayoutManager getGridLayoutManager();
    LinearLayout getFloatNumLayout();
    TextView getCurrentNumView();
    TextView getTotalNumView();
    LinearLayout getFloatToTopLayout();
    BetterRecyclerView getRecyclerView();
    LinearLayout getErrorReloadLayout();
    LinearLayout getLoadingLayout();
    GoodsListOrderByView getOrderByView();
    Button getReloadButton();
    View getCutLine();
}
