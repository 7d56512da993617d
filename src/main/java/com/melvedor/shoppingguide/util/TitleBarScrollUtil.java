/*
 * Fades a title bar's background in as the page scrolls down, with alpha growing linearly over the
 * first 150 dp of scroll.
 */
package com.melvedor.shoppingguide.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app369615.R;

/**
 * 页面向下滚动时标题栏背景逐渐显示
 */
public class TitleBarScrollUtil {

    // 滚动这么远（dp）后标题栏完全不透明
    private static final int FADE_DISTANCE_DP = 150;

    public static void updateTitleBar(Context context, int y, int oldy, LinearLayout titleBar) {
        float distance = FADE_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        // For example, density 2 gives 300 px: y 150 yields alpha 127 and y 300 or more yields
        // 255. A negative y from overscroll counts as 0.
        int alpha = (int) (255 * Math.min(1f, Math.max(0, y) / distance));
        int color = ContextCompat.getColor(context, R.color.user_title_bar);
        // Only the resource color's RGB is kept; its own alpha is replaced by the computed one.
        titleBar.setBackgroundColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
