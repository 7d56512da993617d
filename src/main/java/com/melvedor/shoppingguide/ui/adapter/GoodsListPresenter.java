/*
 * Loads a goods list for a page that implements GoodsListView. Subclasses supply the request
 * Observable and the error panel; load runs the request and routes the reply into a
 * GoodsListAdapter. updatePosition is called with the last visible item after every scroll and
 * every successful load. The error panel's reload button goes through load(70004).
 */
package com.melvedor.shoppingguide.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melvedor.shoppingguide.model.NormGoodsBean;
import com.melvedor.shoppingguide.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 商品列表：滚动时更新悬浮导航，出错后重新加载，请求后显示商品卡片或空/错误面板
 */
public abstract class GoodsListPresenter<V extends GoodsListView> {
    protected final V view;
    /**
     * Replaced, not appended to, on each successful reply, and handed to the adapter as it is.
     */
    protected List<NormGoodsBean> goodsList = new ArrayList<>();

    protected GoodsListPresenter(V view) {
        this.view = view;
    }

    /**
     * 新的列表视图：绑定滚动与重新加载
     */
    protected void bindList() {
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updatePosition(view.getLayoutManager().findLastVisibleItemPosition());
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reload goes through the first-load path, so the loading panel shows again.
                load(70004);
            }
        });
    }

    /**
     * 70004 首次加载（显示加载中），70001 下拉刷新
     */
    protected void load(int type) {
        // Other types leave the panels as they are, since a pull refresh shows its own indicator;
        // finishLoading stops that indicator either way.
        if (type == 70004) {
            errorLayout().setVisibility(View.GONE);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        request().subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement data) {
                // 视图已销毁
                if (view.getRecyclerView() == null) {
                    return;
                }
                finishLoading();
                goodsList = toGoods(data);
                view.getEmptyBaseLayout().setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
                // The adapter is created on the first successful reply and reused after that, so
                // the view keeps a single adapter.
                if (view.getRecyclerView().getAdapter() == null) {
                    view.getRecyclerView().setAdapter(new GoodsListAdapter(view.getHostActivity(), goodsList));
                } else {
                    ((GoodsListAdapter) view.getRecyclerView().getAdapter()).setData(goodsList);
                }
                // Position is recomputed because the new list can change both the count and what
                // is visible without any scroll.
                updatePosition(view.getLayoutManager().findLastVisibleItemPosition());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failure that arrives after the view is gone is ignored, for the same reason as
                // on success.
                if (view.getRecyclerView() == null) {
                    return;
                }
                finishLoading();
                errorLayout().setVisibility(View.VISIBLE);
            }
        });
    }

    private void finishLoading() {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        // Hiding the error panel here lets a successful retry clear an earlier failure.
        errorLayout().setVisibility(View.GONE);
    }

    protected abstract Observable<JsonElement> request();

    /**
     * 接口返回的商品列表
     */
    protected List<NormGoodsBean> toGoods(JsonElement data) {
        return ApiClient.fromJson(data, new TypeToken<List<NormGoodsBean>>() {
        }.getType());
    }

    protected abstract LinearLayout errorLayout();

    /**
     * 悬浮导航：当前位置/总数
     */
    public abstract void updatePosition(int position);
}
