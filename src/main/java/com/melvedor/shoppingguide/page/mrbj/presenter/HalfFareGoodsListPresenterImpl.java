/*
 * Specializes GoodsListPresenter for one half-price round. The base class holds goodsList and the
 * load and bind flow; this class supplies the request for the view's round and the error layout to
 * show.
 */
package com.melvedor.shoppingguide.page.mrbj.presenter;

import android.widget.LinearLayout;

import com.google.gson.JsonElement;
import com.melvedor.shoppingguide.network.ApiClient;
import com.melvedor.shoppingguide.page.mrbj.HalfFareGoodsListView;
import com.melvedor.shoppingguide.ui.adapter.GoodsListPresenter;
import com.melvedor.shoppingguide.util.FloatButtonHelper;

import rx.Observable;

public class HalfFareGoodsListPresenterImpl extends GoodsListPresenter<HalfFareGoodsListView>
        implements HalfFareGoodsListPresenter {

    public HalfFareGoodsListPresenterImpl(HalfFareGoodsListView view) {
        super(view);
    }

    /**
     * 新的列表视图：清空数据，绑定滚动与重新加载
     */
    @Override
    public void reset() {
        // Clearing before bindList keeps items from an earlier view out of the new one.
        goodsList.clear();
        bindList();
    }

    @Override
    public void loadGoodsList(int type) {
        load(type);
    }

    @Override
    protected Observable<JsonElement> request() {
        // The round number is sent as a string parameter named round.
        return ApiClient.request(view.getHostActivity(), "halffare/goods", "round", "" + view.getRushBuyRound().getRound());
    }

    @Override
    protected LinearLayout errorLayout() {
        return view.getErrorReloadLayout();
    }

    @Override
    public void setCurrentIndex(int position) {
        updatePosition(position);
    }

    /**
     * 悬浮导航：当前位置/总数，回到顶部
     */
    @Override
    public void updatePosition(int position) {
        // The shown position is 1-based; for example, position 0 with 20 loaded goods reads 1/20.
        FloatButtonHelper.update(view.getRecyclerView(), position + 1, goodsList.size(), view.getFloatBtnLayout(),
                view.getFloatNumLayout(), view.getFloatNumCurrent(), view.getFloatNumTotal(), view.getFloatToTopLayout());
    }
}
