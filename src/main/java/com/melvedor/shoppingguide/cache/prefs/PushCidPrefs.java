/*
 * Stores one push category id in a private SharedPreferences file through static methods, keeping
 * only the application context so that no activity is held. Until the first setCid call, getCid
 * returns "-1".
 */
package com.melvedor.shoppingguide.cache.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 推送分类id的保存; init 须在首次读写之前调用一次(IndexActivity.onCreate)。
 */
public class PushCidPrefs {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * This dereferences appContext, so any read or write before init throws NullPointerException.
     */
    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences("push_cid_prefs", Context.MODE_PRIVATE);
    }

    public static String getCid() {
        return prefs().getString("cid", "-1");
    }

    public static void setCid(String cid) {
        prefs().edit().putString("cid", cid).apply();
    }
}
