/*
 * Puts half the space on every side of each item, so two neighbors add up to the full space
 * between them while the list's outer edges get only half.
 */
package com.melvedor.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的间距（space 单位 dp）；各列表类型（10005 等）用同样的间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpace;

    public SpaceItemDecoration(Context context, int type, int space) {
        // For example, 10 dp at density 3 is 30 px, giving 15 px per side. Fractions are
        // truncated: 5 dp at 1.5 gives 7.5 / 2, which becomes 3.
        halfSpace = (int) (space * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
    }
}
