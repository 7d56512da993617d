/*
 * Pager adapter that makes one CategoryLevel2Fragment per CategoryLevel2Base, in list order.
 * replaceAll swaps the whole list in place. Because getItemPosition returns POSITION_NONE, the
 * pager then drops and rebuilds every page.
 */
package com.melvedor.shoppingguide.page.index.category1.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melvedor.shoppingguide.page.index.category1.CategoryLevel2Fragment;
import com.melvedor.shoppingguide.page.index.category1.bean.CategoryLevel2Base;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个一级分类一页二级分类
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {
    private final List<CategoryLevel2Base> list;

    public CategoryLevel2FgAdapter(FragmentManager fm, ArrayList<CategoryLevel2Base> list) {
        super(fm);
        // Keeps the caller's list itself, so replaceAll also changes that list.
        this.list = list;
    }

    /**
     * 以新数据替换全部页面
     */
    public void replaceAll(List<CategoryLevel2Base> categoryLevel2Bases) {
        // Clearing and refilling the same list keeps the caller's reference valid.
        list.clear();
        list.addAll(categoryLevel2Bases);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryLevel2Fragment.newInstance(list.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every existing page as gone, so after notifyDataSetChanged the pager recreates
        // all pages from the new list instead of keeping stale fragments.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
