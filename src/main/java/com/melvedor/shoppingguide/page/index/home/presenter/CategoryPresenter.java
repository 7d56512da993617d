/*
 * Contract for a home category page: set up the list and listeners, then load goods and keep the
 * floating position button current while scrolling.
 */
package com.melvedor.shoppingguide.page.index.home.presenter;

/**
 * 首页 - 类目 - presenter
 */
public interface CategoryPresenter {
    void initList();

    void initListeners();

    /**
     * @param type 70002 首次加载，70001 下拉刷新
     */
    void requestData(int type);

    /**
     * @param position 最后一个可见项的下标，悬浮按钮显示为第 position + 1 项
     */
    void updateVisiblePosition(int position);
}
