/*
 * ScrollView that forwards every scroll change to at most one listener, passing itself along so
 * the listener can tell which view scrolled.
 */
package com.melvedor.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动时通知监听者的 ScrollView
 */
public class NotifyingScrollView extends ScrollView {

    public interface ScrollChangedListener {
        void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollChangedListener scrollChangedListener;

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(ScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The super call runs first so the view's own scroll handling is done before the listener
        // sees the new offsets; with no listener set, nothing more happens.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
