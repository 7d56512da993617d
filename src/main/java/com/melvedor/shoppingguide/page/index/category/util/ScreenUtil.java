package com.melvedor.shoppingguide.page.index.category.util;

import android.content.res.Resources;

public class ScreenUtil {
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
