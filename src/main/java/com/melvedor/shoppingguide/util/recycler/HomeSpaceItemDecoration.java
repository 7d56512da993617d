/*
 * Home list spacing: the same even gap as SpaceItemDecoration, created with type 0.
 */
package com.melvedor.shoppingguide.util.recycler;

import android.content.Context;

/**
 * 首页精选列表的间距（space 单位 dp）
 */
public class HomeSpaceItemDecoration extends SpaceItemDecoration {

    public HomeSpaceItemDecoration(Context context, int space) {
        super(context, 0, space);
    }
}
