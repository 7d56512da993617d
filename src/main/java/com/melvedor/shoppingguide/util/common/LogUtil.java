/*
 * Writes debug and error messages to the Android log under one shared tag, so all app output can
 * be filtered together.
 */
package com.melvedor.shoppingguide.util.common;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
    private static final String TAG = "shoppingguide";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
