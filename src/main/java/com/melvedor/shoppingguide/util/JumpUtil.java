/*
 * Routes a jump type code to a page, and each case reads different arguments. Code 1 uses
 * jumpValue as the address and title as the page title, code 2 uses jumpValue as the keyword,
 * codes 3 and 4 pass only the title, and code 5 passes jumpValue with the title.
 */
package com.melvedor.shoppingguide.util;

import android.content.Context;
import android.content.Intent;

import com.melvedor.shoppingguide.page.mrbj.HalfFareNewActivity;
import com.melvedor.shoppingguide.page.rank.SnapUpNewActivity;
import com.melvedor.shoppingguide.page.search.SearchResultActivity;
import com.melvedor.shoppingguide.page.web.WebViewActivity;

/**
 * 按跳转类型打开页面：1 网址，2 搜索关键词，3 榜单，4 每日半价，5 分类商品
 */
public class JumpUtil {

    public static void jump(Context context, String jumpType, String jumpValue, String title) {
        // A code outside "1" to "5" matches no case, and nothing opens.
        switch (jumpType) {
            case "1":
                WebViewActivity.open(context, title, jumpValue);
                break;
            case "2":
                SearchResultActivity.open(context, jumpValue);
                break;
            case "3":
                // These two activities receive only the title, under the extra key intent_title.
                context.startActivity(new Intent(context, SnapUpNewActivity.class).putExtra("intent_title", title));
                break;
            case "4":
                context.startActivity(new Intent(context, HalfFareNewActivity.class).putExtra("intent_title", title));
                break;
            case "5":
                SearchResultActivity.openCategory(context, jumpValue, title);
                break;
        }
    }
}
