/*
 * Contract for loading the half-price page's round tabs.
 */
package com.melvedor.shoppingguide.page.mrbj.presenter;

/**
 * 每日半价页面：场次标签
 */
public interface HalfFareActivityPresenter {
    void loadData();
}
