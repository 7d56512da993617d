/*
 * Contract for building the ranking page's category tabs.
 */
package com.melvedor.shoppingguide.page.rank.presenter;

/**
 * 榜单页面：分类标签
 */
public interface SnapUpActivityPresenter {
    void initTabs();
}
