/*
 * Contract that supplies per-position data for a vertical tab list: item count, view type, title,
 * badge and item height.
 */
package com.melvedor.shoppingguide.page.index.category1.widget.verticaltablayout;

public interface VerticalTabAdapter {
    int getItemCount();

    int getItemViewType(int position);

    VerticalTabEntry.TabTitle getTabTitle(int position);

    VerticalTabEntry.TabBadge getTabBadge(int position);

    int getItemHeight(int position);
}
