/*
 * Contract for the home pick page: load its data and keep the floating position button current.
 */
package com.melvedor.shoppingguide.page.index.home.presenter;

/**
 * 首页 - 精选 - presenter
 */
public interface PickPresenter {
    void requestData();

    /**
     * @param position 最后一个可见项的下标，悬浮按钮显示为第 position + 1 项
     */
    void updateVisiblePosition(int position);
}
