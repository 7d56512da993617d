/*
 * Supplies one vertical tab per top-level category to VerticalTabLayout, titled with the
 * category's title. Every tab uses one view type, no badge and height 0, so the layout falls back
 * to its own tab height.
 */
package com.melvedor.shoppingguide.page.index.category1.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;

import com.melvedor.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.melvedor.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabAdapter;
import com.melvedor.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabEntry;

import java.util.List;

/**
 * 一级分类标签
 */
public class CategoryLevel1Adapter implements VerticalTabAdapter {
    private final List<CategoryLevel1> list;

    /**
     * The activity argument is not kept; only the list is stored, by reference.
     */
    public CategoryLevel1Adapter(FragmentActivity activity, List<CategoryLevel1> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public VerticalTabEntry.TabTitle getTabTitle(int position) {
        // The first colour is used while the tab is checked and the second while it is not.
        return new VerticalTabEntry.TabTitle(list.get(position).getTitle(), Color.parseColor("#E8392E"), Color.DKGRAY);
    }

    @Override
    public VerticalTabEntry.TabBadge getTabBadge(int position) {
        // No badge, so TabView shows the bare title.
        return null;
    }

    @Override
    public int getItemHeight(int position) {
        // Zero means no height of its own, so VerticalTabLayout uses the value from setTabHeight.
        return 0;
    }
}
