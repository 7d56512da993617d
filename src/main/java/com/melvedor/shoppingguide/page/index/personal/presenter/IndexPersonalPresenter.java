/*
 * Contract the personal tab's view calls into; initView must come first, because the
 * implementation takes its Activity there.
 */
package com.melvedor.shoppingguide.page.index.personal.presenter;

/**
 * 我的页面：用户信息、各入口页面、分享和版本更新
 */
public interface IndexPersonalPresenter {

    void initView();

    void loadData();

    void onPageVisible();

    void openPage(int page);

    void openTradePage(int page);

    void share();

    void updateOld();

    void updatePro();
}
