/*
 * Keeps the login token and user name in one private preferences file, and counts the user as
 * logged in exactly when the token is non-empty. saveLogin writes both values in one edit, and
 * logout removes both. Readers get an empty string for a missing value.
 */
package com.melvedor.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 登录状态：登录信息保存在 SharedPreferences 中，直到退出登录
 */
public class LoginStatusUtil {

    private static final String PREFS_NAME = "user_login";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        // A saved empty token counts as logged out, the same as no token.
        return !TextUtils.isEmpty(getToken(context));
    }

    public static String getToken(Context context) {
        return getPrefs(context).getString("token", "");
    }

    public static String getUserName(Context context) {
        return getPrefs(context).getString("name", "");
    }

    public static void saveLogin(Context context, String token, String name) {
        // apply updates the in-memory values at once, so the next read sees them, and writes to
        // disk in the background.
        getPrefs(context).edit()
                .putString("token", token)
                .putString("name", name)
                .apply();
    }

    // 逐项删除，监听者才能收到 token 的变化
    public static void logout(Context context) {
        getPrefs(context).edit().remove("token").remove("name").apply();
    }
}
