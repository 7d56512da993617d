/*
 * Declares the view contract that a goods-list presenter reads back from its screen, adding list,
 * swipe, floating-button, coordinator, app-bar and error-state views to GoodsListView.
 * IndexDdqNewListFragment implements it. That fragment returns its own bound views for most
 * getters, but it reads the floating and app-bar views from static accessors on
 * IndexDdqNewFragment.
 */
package com.melvedor.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melvedor.shoppingguide.model.RushBuyRoundBean;
import com.melvedor.shoppingguide.ui.adapter.GoodsListView;
import com.melvedor.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexDdqListView extends GoodsListView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    /**
     * In IndexDdqNewListFragment this is the round read from the fragment arguments, which the
     * list loads goods for.
     */
    RushBuyRoundBean getRushBuyRound();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    /**
     * The floating button views belong to the enclosing screen, not to the list, so several lists
     * can share them.
     */
    RelativeLayout getFloatButtonLayout();

    LinearLayout getFloatNumLayout();

    LinearLayout getFloatToTopLayout();

    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();

    /************************************ 错误加载时相关控件 ************************************/
    LinearLayout getErrorLayout();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();

}
