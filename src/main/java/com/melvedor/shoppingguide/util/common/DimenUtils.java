/*
 * Converts dp to pixels with the system display density, rounding to nearest: 10.3 dp at density 2
 * gives 20.6 plus 0.5, truncated to 21.
 */
package com.melvedor.shoppingguide.util.common;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class DimenUtils {

    public static int dp2px(double dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5);
    }
}
