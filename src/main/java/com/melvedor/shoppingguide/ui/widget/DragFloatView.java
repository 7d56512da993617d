/*
 * Frame layout that the user can drag around by translating it, while a tap still reaches its
 * children. onInterceptTouchEvent watches moves meant for children and takes over the gesture once
 * startDragIfMoved sees the finger leave the touch-slop box around the down point. onTouchEvent
 * then adds each move's delta to the translation. Both handlers share the down point, the last
 * point and dragging, so the down point recorded in either one is what the slop test measures
 * from.
 */
package com.melvedor.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮容器：移动超过 touchSlop 才算拖动，轻点交给子 View 处理点击
 */
public class DragFloatView extends FrameLayout {

    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own coordinates shift as it
                // is translated.
                downX = lastX = ev.getRawX();
                downY = lastY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfMoved(ev);
                break;
        }
        // Returning true only after the slop is passed lets a child keep a tap; once true, the
        // rest of the gesture goes to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child consumed the down, so the origin is recorded here as well.
                downX = lastX = ev.getRawX();
                downY = lastY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDragIfMoved(ev)) {
                    // Moves by the change since the last event. For example, last x 100 and now
                    // 112 grows translationX by 12.
                    setTranslationX(getTranslationX() + ev.getRawX() - lastX);
                    setTranslationY(getTranslationY() + ev.getRawY() - lastY);
                    lastX = ev.getRawX();
                    lastY = ev.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Always consuming keeps the whole gesture coming to this view once it has it.
        return true;
    }

    private boolean startDragIfMoved(MotionEvent ev) {
        if (!dragging && (Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop)) {
            dragging = true;
            // The last point restarts where the slop is passed, so the view does not jump by the
            // slop distance on its first drag step.
            lastX = ev.getRawX();
            lastY = ev.getRawY();
        }
        return dragging;
    }
}
