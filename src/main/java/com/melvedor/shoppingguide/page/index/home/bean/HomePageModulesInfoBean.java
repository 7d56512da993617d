/*
 * Plain data holder for one home-page module's display settings: text, background, four margins,
 * four paddings, size values, row count, a logo string and three int settings. It has no logic;
 * each getter returns the field and each setter overwrites it. Nothing checks ranges or keeps
 * fields consistent with each other, so any meaning of the int values comes from the code that
 * reads them.
 */
package com.melvedor.shoppingguide.page.index.home.bean;

/**
 * 首页板块数据 - 板块信息实体
 */

public class HomePageModulesInfoBean {
    /**
     * The String fields start as the empty string, so their getters return "" rather than null
     * until a setter stores something else, which can include null.
     */
    private String title = "";
    private String subtitle = "";
    /**
     * Stored as an int, not a boolean; the class gives no meaning to any value and starts it at 0.
     */
    private int title_visible = 0;
    private String bg_color = "";
    private String bg_image = "";
    /**
     * Margins and paddings are plain ints that start at 0; negative or very large values are kept
     * exactly as given.
     */
    private int margin_top = 0;
    private int margin_bottom = 0;
    private int margin_left = 0;
    private int margin_right = 0;
    private int padding_left = 0;
    private int padding_right = 0;
    private int padding_top = 0;
    private int padding_bottom = 0;
    /**
     * These four size values are stored raw; nothing here derives one from another, such as module
     * width from the unit or the row count.
     */
    private int width_unit = 0;
    private int module_width = 0;
    private int module_height = 0;
    private int row_quantity = 0;
    private String logo = "";
    /**
     * These three have no initializer, but Java int fields default to 0, so they start at the same
     * value as the other ints.
     */
    private int btn_interval;
    private int close_btn;
    private int after_close;

    /**
     * A public no-argument constructor leaves every field at its default, so an instance can be
     * created first and then filled through the setters.
     */
    public HomePageModulesInfoBean() {
    }

    public int getAfter_close() {
        return after_close;
    }

    /**
     * Like every setter here, this assigns without validation and has no effect on any other
     * field.
     */
    public void setAfter_close(int after_close) {
        this.after_close = after_close;
    }

    public int getBtn_interval() {
        return btn_interval;
    }

    public void setBtn_interval(int btn_interval) {
        this.btn_interval = btn_interval;
    }

    public int getClose_btn() {
        return close_btn;
    }

    public void setClose_btn(int close_btn) {
        this.close_btn = close_btn;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getTitle_visible() {
        return title_visible;
    }

    public void setTitle_visible(int title_visible) {
        this.title_visible = title_visible;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public int getMargin_top() {
        return margin_top;
    }

    public void setMargin_top(int margin_top) {
        this.margin_top = margin_top;
    }

    public int getMargin_bottom() {
        return margin_bottom;
    }

    public void setMargin_bottom(int margin_bottom) {
        this.margin_bottom = margin_bottom;
    }

    public int getMargin_left() {
        return margin_left;
    }

    public void setMargin_left(int margin_left) {
        this.margin_left = margin_left;
    }

    public int getMargin_right() {
        return margin_right;
    }

    public void setMargin_right(int margin_right) {
        this.margin_right = margin_right;
    }

    public int getPadding_left() {
        return padding_left;
    }

    public void setPadding_left(int padding_left) {
        this.padding_left = padding_left;
    }

    public int getPadding_right() {
        return padding_right;
    }

    public void setPadding_right(int padding_right) {
        this.padding_right = padding_right;
    }

    public int getPadding_top() {
        return padding_top;
    }

    public void setPadding_top(int padding_top) {
        this.padding_top = padding_top;
    }

    public int getPadding_bottom() {
        return padding_bottom;
    }

    public void setPadding_bottom(int padding_bottom) {
        this.padding_bottom = padding_bottom;
    }

    public int getWidth_unit() {
        return width_unit;
    }

    public void setWidth_unit(int width_unit) {
        this.width_unit = width_unit;
    }

    public int getModule_width() {
        return module_width;
    }

    public void setModule_width(int module_width) {
        this.module_width = module_width;
    }

    public int getModule_height() {
        return module_height;
    }

    public void setModule_height(int module_height) {
        this.module_height = module_height;
    }

    public int getRow_quantity() {
        return row_quantity;
    }

    public void setRow_quantity(int row_quantity) {
        this.row_quantity = row_quantity;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
