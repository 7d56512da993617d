/*
 * Shows one top-level category's second-level entries in a three-column grid built entirely in
 * code, with no layout file. newInstance hands the fragment the list from a CategoryLevel2Base.
 * onCreateView builds a RecyclerView whose span lookup and inner adapter both read that same list
 * by item_type. Type 1 items sit three to a row and every other type fills a whole row. Type 4
 * rows are headings that ignore taps; the rest open their jump target through JumpUtil.
 */
package com.melvedor.shoppingguide.page.index.category1;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvedor.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.melvedor.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.melvedor.shoppingguide.util.common.DimenUtils;
import com.melvedor.shoppingguide.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个一级分类的二级分类页：标题（type 4）、广告图（type 2）整行，子分类（type 1）三列
 */
public class CategoryLevel2Fragment extends Fragment {
    private static final int SPAN = 3;
    /**
     * Starts empty so the grid renders no rows when the base carries no list; newInstance replaces
     * it by reference rather than copying.
     */
    private List<CategoryLevel2> items = new ArrayList<>();

    public static CategoryLevel2Fragment newInstance(CategoryLevel2Base base) {
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        // A null list leaves the empty default in place, so getItemCount and the span lookup never
        // see null.
        if (base.getCategoryLevel2() != null) {
            fragment.items = base.getCategoryLevel2();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(inflater.getContext(), SPAN);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: types 4,1,1,1,1 give spans 3,1,1,1,1. The heading fills a row, three
                // children share the next row, and the fourth child starts a new row alone.
                return items.get(position).getItem_type() == 1 ? 1 : SPAN;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setAdapter(new Level2Adapter());
        return recyclerView;
    }

    private class Level2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getItem_type();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER);
            int height;
            // Height and style are chosen per view type here, so a recycled holder always matches
            // its type. The last branch covers type 1 and any other value.
            if (viewType == 4) {
                height = DimenUtils.dp2px(36f);
                // Overrides the centred gravity set above, so headings sit left-aligned after the
                // 12dp left padding.
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(DimenUtils.dp2px(12f), 0, 0, 0);
                textView.setTextColor(Color.BLACK);
            } else if (viewType == 2) {
                // 广告图占位：整行色块
                height = DimenUtils.dp2px(90f);
                textView.setBackgroundColor(Color.parseColor("#FFB74D"));
                textView.setTextColor(Color.WHITE);
            } else {
                // 子分类图标占位：色块中显示名称
                height = DimenUtils.dp2px(80f);
                textView.setBackgroundColor(Color.parseColor("#E3F2FD"));
                textView.setTextColor(Color.DKGRAY);
            }
            // The width fills the cell, which for type 1 is a third of the grid.
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            // The TextView is reached later through itemView.
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CategoryLevel2 item = items.get(position);
            ((TextView) holder.itemView).setText(item.getTitle());
            // Headings get no listener. Other rows get a fresh listener on every bind, replacing
            // the one from the holder's previous item.
            if (item.getItem_type() != 4) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpUtil.jump(view.getContext(), item.getJump_type(), item.getJump_value(), item.getTitle());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
