/*
 * Contract through which the favorites presenter reaches the page's views. These cover the goods
 * list, the loading and error layouts, the not-logged-in layout, the manage toggle, the select-all
 * and select-invalid check boxes with their count texts, and the delete area.
 */
package com.melvedor.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 收藏页面交给 presenter 的视图
 */
public interface CollectView {

    /**
     * The presenter reads this once in init and keeps the result for the adapter, toasts and
     * intents.
     */
    Activity getActivityOrNull();

    RecyclerView getGoodsListView();

    CheckBox getInvalidCheckBox();// 选择失效

    TextView getLoadingMessageText();

    CheckBox getCollectAllCheckBox();// 全选

    TextView getInvalidNumText();

    TextView getInvalidBracketLeftText();

    TextView getInvalidBracketRightText();

    TextView getInvalidRemindText();

    TextView getCollectAllNumText();

    TextView getCollectAllRemindText();

    TextView getCollectAllBracketRightText();

    TextView getCollectAllBracketLeftText();

    TextView getCollectManageText();// 管理/完成

    LinearLayout getLoadingLayout();

    LinearLayout getInvalidBaseLayout();

    LinearLayout getAllBaseLayout();

    LinearLayout getInvalidCheckBoxLayout();

    LinearLayout getNotLoginLayout();// 未登录

    LinearLayout getAllCheckBoxLayout();

    LinearLayout getCollectManageLayout();

    LinearLayout getCollectDeleteLayout();// 删除

    /**
     * The presenter takes a null result here as the sign that the page is gone, and then stops
     * loading.
     */
    LinearLayout getErrorReloadLayout();

    SwipeToLoadLayout getSwipeToLoadLayout();

    Button getErrorReloadButton();
}
