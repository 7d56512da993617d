/*
 * Row of three equal-width text buttons for choosing a list sort order, with the array index as
 * the sort code. A button click calls select, which ignores a repeat of the current order.
 * Otherwise select stores the new order, recolors the buttons through showSelected and notifies
 * the listener; getSort reads the stored value.
 */
package com.melvedor.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;

/**
 * 商品列表排序：综合 0 / 销量 1 / 价格 2，由服务端排序
 */
public class GoodsListOrderByView extends LinearLayout {

    private static final String[] ORDER_NAMES = {"综合", "销量", "价格"};
    /**
     * Starts at 0, so the first button is highlighted before any click and no callback fires for
     * it.
     */
    private int sort = 0;
    private OnOrderChangeListener listener;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < ORDER_NAMES.length; i++) {
            final int order = i;
            TextView tv = new TextView(context);
            tv.setText(ORDER_NAMES[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(order);
                }
            });
            // Width 0 with weight 1 splits the row into equal thirds.
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        showSelected();
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }

    public int getSort() {
        return sort;
    }

    private void select(int order) {
        // Tapping the current order does nothing, so the listener hears only real changes.
        if (order == sort) {
            return;
        }
        sort = order;
        showSelected();
        listener.onOrderChange(order);
    }

    private void showSelected() {
        // Colors children by position, so it relies on the children being exactly the buttons
        // added in the constructor, in their order.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(
                    i == sort ? R.color.color_order_selected : R.color.color_order_normal));
        }
    }

    public interface OnOrderChangeListener {
        void onOrderChange(int sort);
    }
}
