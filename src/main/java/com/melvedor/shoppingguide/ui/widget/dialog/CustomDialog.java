/*
 * Holds a Builder that is a plain support AlertDialog.Builder, so all dialog setup goes through
 * AlertDialog.Builder methods.
 */
package com.melvedor.shoppingguide.ui.widget.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * 提示框：一段文字和两个按钮
 */
public class CustomDialog {

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
