package com.melvedor.shoppingguide.page.mrbj.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melvedor.shoppingguide.model.NormGoodsBean;
import com.melvedor.shoppingguide.network.ApiClient;
import com.melvedor.shoppingguide.page.mrbj.HalfFareGoodsListView;
import com.melvedor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.melvedor.shoppingguide.util.FloatButtonHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HalfFareGoodsListPresenterImpl implements HalfFareGoodsListPresenter {
    private HalfFareGoodsListView view;
    private List<NormGoodsBean> goodsList = new ArrayList<>();

    public HalfFareGoodsListPresenterImpl(HalfFareGoodsListView view) {
        this.view = view;
    }

    /**
     * 新的列表视图：清空数据，绑定滚动与重新加载
     */
    @Override
    public void reset() {
        goodsList.clear();
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                setCurrentIndex(view.getLayoutManager().findLastVisibleItemPosition());
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGoodsList(70004);
            }
        });
    }

    /**
     * 70004 首次加载（显示加载中），70001 下拉刷新
     */
    @Override
    public void loadGoodsList(int type) {
        if (type == 70004) {
            view.getErrorReloadLayout().setVisibility(View.GONE);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        ApiClient.request(view.getHostActivity(), "halffare/goods",
                "round", "" + view.getRushBuyRound().getRound()).subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement data) {
                // 视图已销毁
                if (view.getRecyclerView() == null) {
                    return;
                }
                finishLoading();
                goodsList = ApiClient.fromJson(data, new TypeToken<List<NormGoodsBean>>() {
                }.getType());
                view.getEmptyBaseLayout().setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
                if (view.getRecyclerView().getAdapter() == null) {
                    view.getRecyclerView().setAdapter(new GoodsListAdapter(view.getHostActivity(), goodsList));
                } else {
                    ((GoodsListAdapter) view.getRecyclerView().getAdapter()).setData(goodsList);
                }
                setCurrentIndex(view.getLayoutManager().findLastVisibleItemPosition());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (view.getRecyclerView() == null) {
                    return;
                }
                finishLoading();
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            }
        });
    }

    private void finishLoading() {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        view.getErrorReloadLayout().setVisibility(View.GONE);
    }

    /**
     * 悬浮导航：当前位置/总数，回到顶部
     */
    @Override
    public void setCurrentIndex(int position) {
        FloatButtonHelper.update(view.getRecyclerView(), position + 1, goodsList.size(), view.getFloatBtnLayout(),
                view.getFloatNumLayout(), view.getFloatNumCurrent(), view.getFloatNumTotal(), view.getFloatToTopLayout());
    }
}
