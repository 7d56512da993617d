/*
 * Abstract frame layout that leaves the Checkable methods to subclasses, so each tab view keeps
 * its own checked state.
 */
package com.melvedor.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class CheckableTabView extends FrameLayout implements Checkable {
    public CheckableTabView(Context context) {
        super(context);
    }
}
