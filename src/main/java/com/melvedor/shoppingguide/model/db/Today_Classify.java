/*
 * Category entry holding an integer id and a display name, filled from JSON.
 */
package com.melvedor.shoppingguide.model.db;

/**
 * 首页分类（home/classify 的一项）
 */
public class Today_Classify {
    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
