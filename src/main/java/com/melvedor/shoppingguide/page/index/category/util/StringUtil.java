/*
 * Treats null, empty and whitespace-only strings alike as empty, so "  " yields true.
 */
package com.melvedor.shoppingguide.page.index.category.util;

public class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
