/*
 * Holds one entry of a home-page module: a title and the jump_type and jump_value pair, exposed
 * through getters only, with no setters.
 */
package com.melvedor.shoppingguide.page.index.home.bean;

/**
 * 首页板块数据 - 板块入口实体
 */
public class HomePageModulesDataBean {
    private String title;
    private String jump_type;
    private String jump_value;

    public String getTitle() {
        return title;
    }

    public String getJump_type() {
        return jump_type;
    }

    public String getJump_value() {
        return jump_value;
    }
}
