/*
 * Contract for one category's ranked goods list: binding, loading and the floating position label.
 */
package com.melvedor.shoppingguide.page.rank.presenter;

/**
 * 榜单：一个分类的商品排行
 */
public interface SnapUpListPresenter {
    void initList();

    void loadData(int type);

    void updatePosition(int position);
}
