package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stands in for the SwipeToLoadLayout library (com.aspsine.swipetoloadlayout): a FrameLayout around its
 * content child (id swipe_target). Dragging down while the content is at its top
 * starts a refresh: setRefreshing(true) and OnRefreshListener.onRefresh(); setRefreshing(false) ends it.
 */
public class SwipeToLoadLayout extends FrameLayout {

    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private boolean refreshEnabled = true;
    private boolean pulling;
    private float downY;
    private final float threshold;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = 64 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        // Only stores the flag; the library also animates its header, and for true then calls
        // onRefresh, which here comes only from a drag.
        this.refreshing = refreshing;
    }

    private View target() {
        return findViewById(getResources().getIdentifier("swipe_target", "id", getContext().getPackageName()));
    }

    /**
     * Nothing moves while dragging here; the library slides the content and header with the
     * finger.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                View target = target();
                downY = ev.getY();
                pulling = refreshEnabled && !refreshing && (target == null || !target.canScrollVertically(-1));
                break;
            case MotionEvent.ACTION_UP:
                if (pulling && ev.getY() - downY > threshold) {
                    setRefreshing(true);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
                pulling = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Take the gesture when no child does, so its ACTION_UP reaches this layout.
        return pulling || super.onTouchEvent(ev);
    }
}
