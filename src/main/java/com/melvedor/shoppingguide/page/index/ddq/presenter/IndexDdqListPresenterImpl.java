/*
 * Loads the goods of one round and shows them as ordinary goods cards, plugging into
 * GoodsListPresenter. request supplies the call for the view's round, and toGoods flattens the
 * response into NormGoodsBean cards. errorLayout names where failures show. The adapter and
 * updatePosition both read the inherited goodsList, so initList should run before loadData fills
 * that list.
 */
package com.melvedor.shoppingguide.page.index.ddq.presenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melvedor.shoppingguide.model.NormGoodsBean;
import com.melvedor.shoppingguide.network.ApiClient;
import com.melvedor.shoppingguide.page.index.ddq.IndexDdqListView;
import com.melvedor.shoppingguide.page.index.ddq.bean.DdqNewDataBean;
import com.melvedor.shoppingguide.page.index.ddq.bean.DdqNewListBean;
import com.melvedor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.melvedor.shoppingguide.ui.adapter.GoodsListPresenter;
import com.melvedor.shoppingguide.util.FloatButtonHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 咚咚抢单场商品：场次下各组商品（含嵌套列表）按商品卡片列出
 */
public class IndexDdqListPresenterImpl extends GoodsListPresenter<IndexDdqListView> implements IndexDdqListPresenter {

    public IndexDdqListPresenterImpl(IndexDdqListView view) {
        super(view);
    }

    @Override
    public void initList() {
        // The adapter is given goodsList itself, so later changes to that list are what it shows.
        view.getRecyclerView().setAdapter(new GoodsListAdapter(view.getHostActivity(), goodsList));
        bindList();
    }

    @Override
    public void loadData(int type) {
        load(type);
    }

    @Override
    protected Observable<JsonElement> request() {
        // Calls the ddq/goods endpoint with round set to the round held by the view.
        return ApiClient.request(view.getHostActivity(), "ddq/goods", "round", view.getRushBuyRound().getRound());
    }

    @Override
    protected LinearLayout errorLayout() {
        return view.getErrorLayout();
    }

    @Override
    protected List<NormGoodsBean> toGoods(JsonElement data) {
        // The response is an array of groups. Each group's list holds either single goods or items
        // with their own nested list.
        List<DdqNewDataBean> groups = ApiClient.fromJson(data, new TypeToken<List<DdqNewDataBean>>() {
        }.getType());
        List<NormGoodsBean> goods = new ArrayList<>();
        for (DdqNewDataBean group : groups) {
            // Groups without a list are skipped instead of failing the whole conversion.
            if (group.getList() == null) {
                continue;
            }
            for (DdqNewListBean item : group.getList()) {
                // 带嵌套列表的一项是一组商品，否则它本身就是一件商品
                if (item.getList() != null) {
                    // Order is kept, with nested goods taking their parent item's place: items [x,
                    // y(a, b)] yield the cards x, a, b.
                    for (DdqNewListBean.ListBean sub : item.getList()) {
                        goods.add(toGoods(sub.getGoods_id(), sub.getTitle(), sub.getPrice(),
                                sub.getCoupon_value(), sub.getSell_num(), sub.getOverdue()));
                    }
                } else {
                    goods.add(toGoods(item.getGoods_id(), item.getTitle(), item.getPrice(),
                            item.getCoupon_value(), item.getSell_num(), item.getOverdue()));
                }
            }
        }
        return goods;
    }

    /**
     * 咚咚抢商品转为通用商品卡片的数据（价格等为字符串，由 Gson 转为数字）；
     * 咚咚抢商品不带链接，商品页在接口同一地址下
     */
    private NormGoodsBean toGoods(String id, String title, String price, String couponValue, String sales, int overdue) {
        // Builds the card as JSON and lets the same converter turn it into NormGoodsBean, so the
        // key names here must match NormGoodsBean's JSON names.
        JsonObject goods = new JsonObject();
        goods.addProperty("id", id);
        goods.addProperty("title", title);
        goods.addProperty("price", price);
        goods.addProperty("coupon_value", couponValue);
        goods.addProperty("sales", sales);
        // overdue goes in as a number under the key expired, unlike the string fields above.
        goods.addProperty("expired", overdue);
        // The link is built from the API base address and the goods id; id 123 gives
        // <base>pages/goods.html?id=123.
        goods.addProperty("url", ApiClient.baseUrl() + "pages/goods.html?id=" + id);
        return ApiClient.fromJson(goods, NormGoodsBean.class);
    }

    /**
     * 悬浮导航：当前位置/总数；回到顶部同时展开顶部栏
     */
    @Override
    public void updatePosition(int position) {
        LinearLayout numLayout = view.getFloatNumLayout();
        // position is zero-based, so the counter shows position + 1 over the list size; position 0
        // of 20 goods reads 1 and 20.
        FloatButtonHelper.update(view.getRecyclerView(), position + 1, goodsList.size(), view.getFloatButtonLayout(), numLayout,
                (TextView) numLayout.findViewById(R.id.tv_float_btn_num_current),
                (TextView) numLayout.findViewById(R.id.tv_float_btn_num_total), view.getFloatToTopLayout());
        // A new listener replaces the last one on every call. A tap jumps to the first row, hides
        // the floating buttons and expands the app bar with animation.
        view.getFloatToTopLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getRecyclerView().scrollToPosition(0);
                view.getFloatButtonLayout().setVisibility(View.GONE);
                view.getAppBarLayout().setExpanded(true, true);
            }
        });
    }
}
