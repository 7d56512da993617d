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
 * widgets, header, top, bottom and footer layouts, sort control, reload button and cut line.
 */
public interface CategoryView {
    Activity getHostActivity();
    SwipeToLoadLayout getRefreshLayout();
    String getSearchKeyword();
    RelativeLayout getFloatButtonLayout();
    GridLayoutManager getGridLayoutManager();
    LinearLayout getHeaderLayout();
    TextView getTitleView();
    TextView getSubtitleView();
    LinearLayout getTopLayout();
    BetterRecyclerView getRecyclerView();
    LinearLayout getBottomLayout();
    LinearLayout getFooterLayout();
    GoodsListOrderByView getOrderByView();
    Button getReloadButton();
    View getCutLine();
}
