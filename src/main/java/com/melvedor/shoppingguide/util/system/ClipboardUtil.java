/*
 * Reads the first clipboard item as text through the application context saved by init, so no
 * activity context is held in the static field.
 */
package com.melvedor.shoppingguide.util.system;

import android.content.ClipboardManager;
import android.content.Context;

/**
 * 读剪贴板文字; init 须在首次读取之前调用一次(GoodsSearchProActivity.onCreate)。
 */
public class ClipboardUtil {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 剪贴板第一项的文字，没有时为 ""
     */
    public static String getClipboardText() {
        ClipboardManager manager = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // coerceToText turns a non-text item such as a URI or intent into text, so any first item
        // yields a string.
        if (manager.hasPrimaryClip() && manager.getPrimaryClip().getItemCount() > 0) {
            return manager.getPrimaryClip().getItemAt(0).coerceToText(appContext).toString();
        }
        return "";
    }
}
