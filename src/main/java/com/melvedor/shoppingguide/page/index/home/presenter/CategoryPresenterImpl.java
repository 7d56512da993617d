/*
 * Loads one category's goods into a grid in the order chosen on the order-by view, and keeps the
 * floating position button and the top cut line in step with scrolling. initList must run before
 * any requestData, because the response callback writes into the adapter that initList creates.
 * initListeners wires the reload button, order changes and scrolling to requestData and
 * updateVisiblePosition. Each response replaces the whole list and scrolls back to the top.
 */
package com.melvedor.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melvedor.shoppingguide.model.NormGoodsBean;
import com.melvedor.shoppingguide.network.ApiClient;
import com.melvedor.shoppingguide.page.index.home.CategoryView;
import com.melvedor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.melvedor.shoppingguide.ui.widget.GoodsListOrderByView;
import com.melvedor.shoppingguide.util.FloatButtonHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 首页 - 类目：按所选排序请求该分类商品
 */
public class CategoryPresenterImpl implements CategoryPresenter {

    /**
     * Gson needs this captured generic type to parse the response array into a list of
     * NormGoodsBean; List.class alone would lose the element type.
     */
    private static final Type GOODS_LIST = new TypeToken<List<NormGoodsBean>>() {
    }.getType();

    private final CategoryView view;
    private GoodsListAdapter adapter;

    public CategoryPresenterImpl(CategoryView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        // Starts with an empty list; requestData later swaps in each response through setData.
        adapter = new GoodsListAdapter(view.getHostActivity(), new ArrayList<NormGoodsBean>());
        view.getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry after an error uses the first-load type, so the loading layout covers
                // the page again.
                requestData(70002);
            }
        });
        view.getOrderByView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(int sort) {
                // A new sort invalidates the whole list, so it is reloaded from the start rather
                // than merged.
                requestData(70002);
            }
        });
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateVisiblePosition(view.getGridLayoutManager().findLastVisibleItemPosition());
            }
        });
    }

    @Override
    public void requestData(final int type) {
        // An earlier error panel is hidden first; only 70002 shows the loading layout, while a
        // pull refresh relies on the refresh spinner instead.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        if (type == 70002) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // The sort is read from the order-by view when the request is made, so a change that fired
        // onOrderChange is already included.
        ApiClient.request(view.getHostActivity(), "goods/list", "cid", view.getCategoryId(),
                "sort", "" + view.getOrderByView().getSort()).subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement data) {
                if (view.getLoadingLayout() == null) {
                    return;// 页面视图已销毁，丢弃迟到的结果
                }
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getRefreshLayout().setRefreshing(false);
                adapter.setData(ApiClient.<List<NormGoodsBean>>fromJson(data, GOODS_LIST));
                // Jumps to the top so the reordered or refreshed list is shown from its first
                // item.
                view.getRecyclerView().scrollToPosition(0);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (view.getLoadingLayout() == null) {
                    return;
                }
                // Both spinners are cleared before the error panel is shown, whichever one this
                // request started with.
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getRefreshLayout().setRefreshing(false);
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void updateVisiblePosition(int position) {
        // FloatButtonHelper receives a 1-based position: with last visible index 9 the button
        // shows 10 of getItemCount().
        FloatButtonHelper.update(view.getRecyclerView(), position + 1, view.getGridLayoutManager().getItemCount(),
                view.getFloatButtonLayout(), view.getFloatNumLayout(), view.getCurrentNumView(),
                view.getTotalNumView(), view.getFloatToTopLayout());
        // The cut line is visible only while the list can still scroll up, that is, when the first
        // row is off screen.
        view.getCutLine().setVisibility(view.getRecyclerView().canScrollVertically(-1) ? View.VISIBLE : View.GONE);
    }
}
