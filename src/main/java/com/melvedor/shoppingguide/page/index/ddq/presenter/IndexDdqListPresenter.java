/*
 * Contract for one round's goods list: set up the list, load it, and update the floating position
 * indicator.
 */
package com.melvedor.shoppingguide.page.index.ddq.presenter;

/**
 * 咚咚抢单场商品列表
 */
public interface IndexDdqListPresenter {

    void initList();

    /**
     * 70004 首次加载，70001 下拉刷新
     */
    void loadData(int type);

    void updatePosition(int position);
}
