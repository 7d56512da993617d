package com.aspsine.swipetoloadlayout;

/**
 * Stands in for the SwipeToLoadLayout library's (com.aspsine.swipetoloadlayout) refresh callback.
 */
public interface OnRefreshListener {
    void onRefresh();
}
