/*
 * Adapts GoodsListPresenter to one ranking category. The base class owns goodsList and the load
 * flow; this class supplies the cid request and the error layout.
 */
package com.melvedor.shoppingguide.page.rank.presenter;

import android.widget.LinearLayout;

import com.google.gson.JsonElement;
import com.melvedor.shoppingguide.network.ApiClient;
import com.melvedor.shoppingguide.page.rank.SnapUpListView;
import com.melvedor.shoppingguide.ui.adapter.GoodsListPresenter;
import com.melvedor.shoppingguide.util.FloatButtonHelper;

import rx.Observable;

public class SnapUpListPresenterImpl extends GoodsListPresenter<SnapUpListView> implements SnapUpListPresenter {

    public SnapUpListPresenterImpl(SnapUpListView view) {
        super(view);
    }

    @Override
    public void initList() {
        // Unlike the half-price list, goodsList is not cleared before binding.
        bindList();
    }

    /**
     * 分类商品按销量排行（后台已排序并给出名次）；70004 首次加载，70001 刷新
     */
    @Override
    public void loadData(int type) {
        load(type);
    }

    @Override
    protected Observable<JsonElement> request() {
        // The category id is sent as the string parameter cid.
        return ApiClient.request(view.getHostActivity(), "rank/goods", "cid", "" + view.getCategoryId());
    }

    @Override
    protected LinearLayout errorLayout() {
        return view.getErrorReloadLayout();
    }

    /**
     * 悬浮导航：当前位置/总数，回到顶部
     */
    @Override
    public void updatePosition(int position) {
        // The position is shown 1-based against the loaded count; for example, index 9 of 30 reads
        // 10/30.
        FloatButtonHelper.update(view.getRecyclerView(), position + 1, goodsList.size(), view.getFloatButtonLayout(),
                view.getFloatNumLayout(), view.getCurrentNumView(), view.getTotalNumView(), view.getFloatToTopLayout());
    }
}
