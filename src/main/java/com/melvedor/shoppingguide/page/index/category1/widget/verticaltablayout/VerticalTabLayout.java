/*
 * Scrollable vertical column of TabViews, built from a VerticalTabAdapter inside one inner
 * LinearLayout. setTabAdapter rebuilds all tabs and selects the first. A tap goes through
 * setTabSelected, which checks exactly one tab, records the position and scrolls to it, then tells
 * the listener whether it was a new selection or a repeat. Call setTabHeight before setTabAdapter,
 * because heights are fixed when the tabs are added.
 */
package com.melvedor.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 竖直排列的标签列表，标签由 VerticalTabAdapter 提供
 */
public class VerticalTabLayout extends ScrollView {
    private final LinearLayout tabContainer;
    /**
     * Fallback height in pixels for tabs whose adapter height is 0 or less; it stays 0 until set.
     */
    private int tabHeight;
    /**
     * -1 means nothing is selected, so the first tap always counts as a new selection.
     */
    private int selectedPosition = -1;
    private OnTabSelectedListener onTabSelectedListener;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.VERTICAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    public void setTabAdapter(VerticalTabAdapter adapter) {
        tabContainer.removeAllViews();
        // Reset together with the tabs, so a stale position from the old adapter cannot make the
        // next tap report a reselect.
        selectedPosition = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            final int position = i;
            final TabView tab = new TabView(getContext(), adapter.getTabTitle(i), adapter.getTabBadge(i));
            // An adapter height above zero wins; otherwise the layout-wide tabHeight applies.
            int height = adapter.getItemHeight(i) > 0 ? adapter.getItemHeight(i) : tabHeight;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read before setTabSelected overwrites selectedPosition; otherwise every tap
                    // would look like a reselect.
                    boolean reselected = position == selectedPosition;
                    setTabSelected(position);
                    if (onTabSelectedListener != null) {
                        if (reselected) {
                            onTabSelectedListener.onTabReselected(tab, position);
                        } else {
                            onTabSelectedListener.onTabSelected(tab, position);
                        }
                    }
                }
            });
            tabContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
        if (adapter.getItemCount() > 0) {
            // Selecting the first tab here fires no listener callback; only taps notify the
            // listener.
            setTabSelected(0);
        }
    }

    public void setTabSelected(int position) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            ((CheckableTabView) tabContainer.getChildAt(i)).setChecked(i == position);
        }
        selectedPosition = position;
        // Out-of-range positions such as -1 uncheck everything and skip scrolling, though
        // selectedPosition still records them.
        if (position >= 0 && position < tabContainer.getChildCount()) {
            smoothScrollTo(0, tabContainer.getChildAt(position).getTop());
        }
    }

    public CheckableTabView getTabAt(int position) {
        // The cast holds because only TabViews are added to the container. An index outside the
        // children yields null.
        return (CheckableTabView) tabContainer.getChildAt(position);
    }

    public int getTabCount() {
        return tabContainer.getChildCount();
    }

    public interface OnTabSelectedListener {
        void onTabSelected(CheckableTabView tab, int position);

        void onTabReselected(CheckableTabView tab, int position);
    }
}
