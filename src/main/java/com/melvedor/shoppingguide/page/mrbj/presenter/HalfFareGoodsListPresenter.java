/*
 * Contract for one round's goods list: resetting, paged loading and the floating position label.
 */
package com.melvedor.shoppingguide.page.mrbj.presenter;

/**
 * 每日半价：一个场次的商品列表
 */
public interface HalfFareGoodsListPresenter {
    void reset();

    void loadGoodsList(int type);

    void setCurrentIndex(int position);
}
