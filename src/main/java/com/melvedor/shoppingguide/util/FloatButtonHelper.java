/*
 * Shows or hides a list's floating position badge each time a caller passes the current position
 * and total. The badge stays hidden up to position 4, or while the list is already at its top.
 * Otherwise it shows the position and total and arms the to-top button, which jumps the list to
 * item 0 and hides the badge.
 */
package com.melvedor.shoppingguide.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 列表的悬浮按钮：滚离顶部后显示“当前位置/总数”，点击回到顶部
 */
public class FloatButtonHelper {

    /** position 不超过它时不显示 */
    private static final int MIN_POSITION = 4;

    public static void update(final RecyclerView list, int position, int total, final RelativeLayout floatBtn,
                              LinearLayout numLayout, TextView currentText, TextView totalText, LinearLayout toTop) {
        // canScrollVertically(-1) is false at the top, so the badge hides there even when position
        // is high.
        if (position <= MIN_POSITION || !list.canScrollVertically(-1)) {
            floatBtn.setVisibility(View.GONE);
            return;
        }
        floatBtn.setVisibility(View.VISIBLE);
        numLayout.setVisibility(View.VISIBLE);
        currentText.setText(String.valueOf(position));
        totalText.setText(String.valueOf(total));
        // Every call sets a new listener, replacing the previous one.
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.scrollToPosition(0);
                floatBtn.setVisibility(View.GONE);
            }
        });
    }
}
