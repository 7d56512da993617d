/*
 * Single entry point that starts loading the rounds for the page.
 */
package com.melvedor.shoppingguide.page.index.ddq.presenter;

/**
 * 咚咚抢页：加载场次
 */
public interface IndexDdqPresenterContract {

    void loadData();
}
