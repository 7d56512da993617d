/*
 * Mutable record for one entry on the second-level category page, with its kind given by
 * item_type. Besides the display title and picture, it carries a category id, the index of its
 * parent entry, and a jump type and value as strings. Only the type, the title and the jump fields
 * can be read back through getters.
 */
package com.melvedor.shoppingguide.page.index.category.bean;

/**
 * 二级分类页的一项：item_type 4 标题，2 广告图，1 子分类
 */
public class CategoryLevel2 {
    private int parentPosition;
    private String c_id;
    private int item_type;
    private String title;
    private String pic;
    private String jump_type;
    private String jump_value;

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public String getJump_value() {
        return jump_value;
    }

    public void setJump_value(String jump_value) {
        this.jump_value = jump_value;
    }
}
