/*
 * Holder for a top-level category tab: its id can only be set, and its title is what the tab
 * adapter reads.
 */
package com.melvedor.shoppingguide.page.index.category1.bean;

/**
 * 一级分类标签
 */
public class CategoryLevel1 {
    private String c_id;
    private String title;

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
