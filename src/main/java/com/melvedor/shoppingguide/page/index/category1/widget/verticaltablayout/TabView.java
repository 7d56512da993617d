/*
 * Checkable tab showing one title in a centred TextView. Its checked flag sets both the text
 * colour, taken from the TabTitle, and the background. VerticalTabLayout calls setChecked to move
 * the selection.
 */
package com.melvedor.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 竖直标签：一行文字，选中时换色、白底
 */
public class TabView extends CheckableTabView {
    private final TextView textView;
    private final VerticalTabEntry.TabTitle title;
    private boolean checked;

    public TabView(Context context, VerticalTabEntry.TabTitle title, VerticalTabEntry.TabBadge badge) {
        super(context);
        this.title = title;
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // A badge is appended only when its number is positive: "Title" with badge 3 reads "Title
        // 3", and with badge 0 or no badge just "Title".
        textView.setText(badge != null && badge.number > 0 ? title.content + " " + badge.number : title.content);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts unchecked so the colours are set even before any selection.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        textView.setTextColor(checked ? title.colorSelected : title.colorNormal);
        setBackgroundColor(checked ? Color.WHITE : Color.parseColor("#F2F2F2"));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
