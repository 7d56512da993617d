/*
 * Favorites page presenter contract; init is expected to run before loadData.
 */
package com.melvedor.shoppingguide.page.favorite.presenter;

/**
 * 收藏页面：init 设置列表和按钮，loadData 加载收藏（70002 首次，70001 刷新/再次显示）
 */
public interface CollectPresenter {

    void init();

    void loadData(int type);
}
