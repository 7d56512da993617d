/*
 * Keeps the clipboard keyword and the search history in one private SharedPreferences file, with
 * the history stored as a JSON array of strings.
 */
package com.melvedor.shoppingguide.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 设置项的保存：剪贴板提示过的关键词、搜索历史（最新在前）;
 * init 须在首次读写之前调用一次(GoodsSearchProActivity.onCreate)。
 */
public class SettingsPrefs {
    private static Context appContext;

    public static void init(Context context) {
        // The application context is kept, so the static field does not hold on to the calling
        // activity.
        appContext = context.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences("settings_prefs", Context.MODE_PRIVATE);
    }

    public static String getClipboardKeyword() {
        return prefs().getString("clipboard_keyword", "");
    }

    public static void setClipboardKeyword(String keyword) {
        prefs().edit().putString("clipboard_keyword", keyword).apply();
    }

    /**
     * An absent key reads as "[]", which gives an empty list.
     */
    public static List<String> getSearchHistory() {
        return new Gson().fromJson(prefs().getString("search_history", "[]"),
                new TypeToken<List<String>>() {
                }.getType());
    }

    /**
     * 关键词移到历史最前面
     */
    public static void addSearchHistory(String keyword) {
        // For example, ["a","b"] plus "b" becomes ["b","a"]: the earlier copy is removed before
        // the word is inserted at the front.
        List<String> history = getSearchHistory();
        history.remove(keyword);
        history.add(0, keyword);
        prefs().edit().putString("search_history", new Gson().toJson(history)).apply();
    }

    public static void clearSearchHistory() {
        prefs().edit().remove("search_history").apply();
    }
}
