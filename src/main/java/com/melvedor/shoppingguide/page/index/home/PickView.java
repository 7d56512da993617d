/*
 * Lists what a pick page exposes to the code that drives it: host activity, recycler and grid
 * layout manager, refresh layout, float-button views and cut line. reloadData is the one action
 * rather than a getter.
 */
package com.melvedor.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface PickView {
    Activity getHostActivity();
    RecyclerView getRecyclerView();
    void reloadData();
    SwipeToLoadLayout getRefreshLayout();
    RelativeLayout getFloatButtonLayout();
    LinearLayout getFloatNumLayout();
    TextView getCurrentNumView();
    TextView getTotalNumView();
    LinearLayout getFloatToTopLayout();
    GridLayoutManager getGridLayoutManager();
    View getCutLine();
}
