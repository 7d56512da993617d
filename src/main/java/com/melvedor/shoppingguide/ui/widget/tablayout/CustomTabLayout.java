/*
 * Horizontally scrolling tab bar built from a ViewPager's adapter: one TextView per page, holding
 * the page title. setViewPager rebuilds the tabs and registers a page listener. Every page
 * selection, from a swipe or from a tab click that sets the pager's item, runs selectTab, which
 * restyles all tabs and smooth-scrolls the chosen one into place. setTabTextSize restyles at once,
 * while a new scroll offset applies from the next selection.
 */
package com.melvedor.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;

/**
 * 横向滚动的标签栏：每个页面一个文字标签（标题为空的页面不显示标签），点击切换页面，随页面选中高亮
 */
public class CustomTabLayout extends HorizontalScrollView {

    /**
     * Sole child of this scroll view, holding the tabs in page order, so child index equals page
     * index.
     */
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private float textSize = 14f;
    /**
     * In sp, the unit TextView.setTextSize uses for a plain float.
     */
    private float selectedTextSize = 14f;
    /* 选中标签滚动到的位置：标签左边加上这个偏移 */
    private int scrollOffset;

    /**
     * Kept in a field so setViewPager can remove it before adding it, which prevents a second
     * registration when it is called again with the same pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport makes the container at least as wide as the bar, even when the tabs are
        // narrower.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        // Tabs from any earlier adapter are dropped, so the bar matches the current page count.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // Converts 12 dp of side padding to pixels for this screen, for example 24 px at density
        // 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // Hidden tabs still keep their slot, so child index stays equal to page index.
            tab.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Styles the current page's tab at once, since the listener fires only on later changes.
        selectTab(pager.getCurrentItem());
    }

    public void setTabTextSize(float textSize, float selectedTextSize) {
        this.textSize = textSize;
        this.selectedTextSize = selectedTextSize;
        if (viewPager != null) {
            selectTab(viewPager.getCurrentItem());
        }
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextSize(selected ? selectedTextSize : textSize);
            tab.setTextColor(getResources().getColor(selected ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
        }
        // getChildAt returns null for an index past the last tab, and then no scroll happens. A
        // negative offset such as -100 leaves the selected tab 100 px in from the left edge.
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() + scrollOffset, 0);
        }
    }
}
