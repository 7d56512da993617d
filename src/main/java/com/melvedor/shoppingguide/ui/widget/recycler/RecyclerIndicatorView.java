/*
 * Horizontal list of text labels kept in step with a ViewPager, where label i stands for page i.
 * setViewPager stores the pager and labels, installs the adapter and a page listener, and then
 * syncs to the current page. After that, each page change calls select, which stores the index,
 * rebinds all labels so only that one is marked selected, and scrolls it into view. A label click
 * only sets the pager's page, and the highlight follows through the listener.
 */
package com.melvedor.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;

import java.util.List;

/**
 * 横向标签指示器：一个标签对应 ViewPager 的一页，跟随翻页，点击标签切换到该页
 */
public class RecyclerIndicatorView extends RecyclerView {

    private ViewPager viewPager;
    private List<String> labels;
    private int selected;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setViewPager(ViewPager pager, List<String> labels) {
        this.viewPager = pager;
        this.labels = labels;
        // The adapter reads labels and selected from this view, so both must be set before it
        // binds.
        setAdapter(new LabelAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Syncs to the page already showing, since the listener fires only on later changes.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        // Rebinding every item is how the old label loses its selected state and the new one gains
        // it.
        getAdapter().notifyDataSetChanged();
        scrollToPosition(position);
    }

    private class LabelAdapter extends Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_indicator_ddq_item, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created.
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            TextView label = (TextView) holder.itemView;
            label.setText(labels.get(position));
            label.setSelected(position == selected);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is set again on every bind, so a recycled view always switches
                    // to the page it now shows.
                    viewPager.setCurrentItem(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The number of labels, not the pager's page count, decides how many items show.
            return labels.size();
        }
    }
}
