/*
 * Handles a goods click: it records the item in the footprint store first, then opens
 * WebViewActivity with the item's title and url.
 */
package com.melvedor.shoppingguide.util;

import android.app.Activity;

import com.melvedor.shoppingguide.model.NormGoodsBean;
import com.melvedor.shoppingguide.page.footprint.FootprintStore;
import com.melvedor.shoppingguide.page.web.WebViewActivity;

/**
 * 点击商品：记入足迹，并在应用内网页打开商品链接
 */
public class GoodsOpener {

    public static void open(Activity activity, NormGoodsBean goods) {
        FootprintStore.record(activity, goods);
        WebViewActivity.open(activity, goods.getTitle(), goods.getUrl());
    }
}
