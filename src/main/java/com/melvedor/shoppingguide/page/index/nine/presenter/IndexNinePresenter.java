package com.melvedor.shoppingguide.page.index.nine.presenter;

/**
 * 九块九页：分类导航与分类商品页
 */
public interface IndexNinePresenter {

    /**
     * 70002 首次加载
     */
    void loadData(int type);

    /**
     * 重新加载当前显示的商品页
     */
    void refreshData();
}
