/*
 * Records a page visit by writing the page name to the debug log through LogUtil.
 */
package com.melvedor.shoppingguide.util;

import android.content.Context;

import com.melvedor.shoppingguide.util.common.LogUtil;

/**
 * 页面访问记录
 */
public class PageStatUtil {

    public static void recordPage(Context context, String pageName) {
        LogUtil.debug("PageStat-visit-->" + pageName);
    }
}
