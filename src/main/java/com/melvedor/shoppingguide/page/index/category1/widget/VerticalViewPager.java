/*
 * Turns a horizontal ViewPager into a vertical one. It cancels the built-in sideways slide and
 * moves each page by its height instead. Touches go to the base class with x and y swapped, so a
 * vertical drag reads as a horizontal swipe.
 */
package com.melvedor.shoppingguide.page.index.category1.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直翻页的 ViewPager：页面按 y 方向排列，触摸事件交换 x、y
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Cancels the horizontal offset the pager applies, then shifts by the page height.
                // Position 1 (the next page) sits one height below, and -1 sits one height above.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        // Coordinates are rescaled as well as swapped. On a 400x800 view, a touch at (100, 400)
        // becomes (400/800*400, 100/400*800) = (200, 200).
        event.setLocation(event.getY() / height * width, event.getX() / width * height);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        // Swapping a second time restores the original coordinates, because the event may still go
        // on to the children after the pager declines to intercept it.
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapXY(event));
    }
}
