/*
 * Value holders for a tab: TabTitle carries the text plus the selected and normal colours, and
 * TabBadge carries a number. Their fields are package-private finals, which TabView in the same
 * package reads directly.
 */
package com.melvedor.shoppingguide.page.index.category1.widget.verticaltablayout;

/**
 * 竖直标签的标题和角标
 */
public class VerticalTabEntry {

    public static class TabTitle {
        final String content;
        final int colorSelected;
        final int colorNormal;

        public TabTitle(String content, int colorSelected, int colorNormal) {
            this.content = content;
            this.colorSelected = colorSelected;
            this.colorNormal = colorNormal;
        }
    }

    public static class TabBadge {
        /**
         * TabView displays the number only when it is above zero.
         */
        final int number;

        public TabBadge(int number) {
            this.number = number;
        }
    }
}
