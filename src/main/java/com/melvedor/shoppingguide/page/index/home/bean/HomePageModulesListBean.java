/*
 * Groups one home-page module: its name and type strings, one settings object and a list of data
 * entries. All four fields start as null, so callers must check each getter's result before using
 * it.
 */
package com.melvedor.shoppingguide.page.index.home.bean;

import java.util.List;

/**
 * 首页板块数据实体
 */

public class HomePageModulesListBean {
    private String module_name;
    private String module_type;
    private HomePageModulesInfoBean module_info;
    /**
     * The list is stored and returned by reference, so changes a caller makes to the returned list
     * are seen by this object as well.
     */
    private List<HomePageModulesDataBean> module_data;

    public HomePageModulesListBean() {
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public String getModule_type() {
        return module_type;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    public HomePageModulesInfoBean getModule_info() {
        return module_info;
    }

    /**
     * A null info object is accepted, and getModule_info then returns null.
     */
    public void setModule_info(HomePageModulesInfoBean module_info) {
        this.module_info = module_info;
    }

    public List<HomePageModulesDataBean> getModule_data() {
        return module_data;
    }

    public void setModule_data(List<HomePageModulesDataBean> module_data) {
        this.module_data = module_data;
    }


}
