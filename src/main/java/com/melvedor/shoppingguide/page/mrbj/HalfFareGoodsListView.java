/*
 * Contract the goods-list presenter uses to reach one round's list fragment: its host activity,
 * the recycler view and its layout manager, the pull-to-refresh layout, the round being shown, the
 * empty, error and loading layouts, and the float-navigation views. It extends GoodsListView.
 */
package com.melvedor.shoppingguide.page.mrbj;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melvedor.shoppingguide.model.RushBuyRoundBean;
import com.melvedor.shoppingguide.ui.adapter.GoodsListView;
import com.melvedor.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface HalfFareGoodsListView extends GoodsListView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    /**
     * The round whose goods this list shows.
     */
    RushBuyRoundBean getRushBuyRound();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    /**
     * 悬浮导航布局
     */
    RelativeLayout getFloatBtnLayout();

    /**
     * 悬浮导航--当前数量TextView
     */
    TextView getFloatNumCurrent();

    /**
     * 悬浮导航--总数TextView
     */
    TextView getFloatNumTotal();

    /**
     * 悬浮导航--商品数量布局
     */
    LinearLayout getFloatNumLayout();

    /**
     * 悬浮导航--返回列表顶部布局
     */
    LinearLayout getFloatToTopLayout();

    /**
     * 错误重置布局
     */
    LinearLayout getErrorReloadLayout();

    /**
     * Also declared by HalfFareActivityView, but here the fragment returns the loading layout
     * inside its own view, not the activity's.
     */
    LinearLayout getLoadingLayout();


    /**
     * 手动重新加载按钮
     */
    Button getErrorReloadButton();
}
