/*
 * Drives the home pick page: a grid of modules, pick goods with a savings line, a ranking section
 * and a half-price section. The first requestData builds the list and starts the ranking and
 * half-price requests once; every call, refreshes included, reloads modules, pick goods and coupon
 * counts together through zip. The ranking and half-price sections are refreshed separately
 * through the static latest instance. All requests share errorAction, which stops the spinner and
 * shows the error panel unless the page's view is gone.
 */
package com.melvedor.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app369615.R;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melvedor.shoppingguide.model.NormGoodsBean;
import com.melvedor.shoppingguide.model.RushBuyRoundBean;
import com.melvedor.shoppingguide.network.ApiClient;
import com.melvedor.shoppingguide.page.index.home.PickView;
import com.melvedor.shoppingguide.page.index.home.adapter.HomePickAdapter;
import com.melvedor.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.melvedor.shoppingguide.page.index.home.bean.HomePickGoods;
import com.melvedor.shoppingguide.page.index.home.bean.ResponseGetCouponTimes;
import com.melvedor.shoppingguide.util.FloatButtonHelper;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;

/**
 * 首页 - 精选：板块、精选商品、领券次数，排行榜与半价专区
 */
public class PickPresenterImpl implements PickPresenter {

    /* 专区显示的商品数 */
    private static final int SECTION_SIZE = 4;
    /**
     * Captured generic types let Gson parse each response array into a typed list.
     */
    private static final Type MODULE_LIST = new TypeToken<List<HomePageModulesListBean>>() {
    }.getType();
    private static final Type GOODS_LIST = new TypeToken<List<NormGoodsBean>>() {
    }.getType();
    private static final Type ROUND_LIST = new TypeToken<List<RushBuyRoundBean>>() {
    }.getType();
    /* 最近创建的精选页，下拉刷新时 IndexActivity 经此刷新排行榜与半价专区 */
    private static PickPresenterImpl latest;

    private final PickView view;
    private HomePickAdapter adapter;
    private LinearLayout errorLayout;

    public PickPresenterImpl(PickView view) {
        this.view = view;
        // Each new instance replaces latest, so the static refresh methods act on the most
        // recently created page.
        latest = this;
    }

    public static void refreshRankingList() {
        // latest is set only by the constructor, and this reuses adapter and errorLayout, which
        // exist only after that instance's first requestData.
        latest.requestRankingList();
    }

    public static void refreshSaleList() {
        latest.requestSaleList();
    }

    @Override
    public void requestData() {
        Activity activity = view.getHostActivity();
        // adapter doubles as the first-call flag: the list, listeners and both sections are set up
        // once, and later calls only reload the zipped three.
        if (adapter == null) {
            initList(activity);
            requestRankingList();
            requestSaleList();
        }
        // zip waits for all three responses and calls the combiner once; if any request fails, the
        // error action runs instead and no partial data is set.
        Observable.zip(ApiClient.request(activity, "home/modules"),
                ApiClient.request(activity, "home/pick-goods"),
                ApiClient.request(activity, "coupon/times"),
                new Func3<JsonElement, JsonElement, JsonElement, Object>() {
                    @Override
                    public Object call(JsonElement modules, JsonElement pick, JsonElement times) {
                        // The adapter is filled inside the combiner, before the subscriber's
                        // destroyed-view check; the returned pickGoods only serves as the emitted
                        // value.
                        HomePickGoods pickGoods = ApiClient.fromJson(pick, HomePickGoods.class);
                        adapter.setPick(ApiClient.<List<HomePageModulesListBean>>fromJson(modules, MODULE_LIST),
                                pickGoods.getList(), savingText(pickGoods,
                                        ApiClient.fromJson(times, ResponseGetCouponTimes.class)));
                        return pickGoods;
                    }
                }).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (view.getRefreshLayout() == null) {
                    return;// 页面视图已销毁，丢弃迟到的结果
                }
                // A successful refresh hides any error panel left by an earlier failure.
                errorLayout.setVisibility(View.GONE);
                view.getRefreshLayout().setRefreshing(false);
            }
        }, errorAction());
    }

    private void initList(Activity activity) {
        adapter = new HomePickAdapter(activity);
        view.getGridLayoutManager().setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items the adapter marks full-span take 2 spans and all others take 1.
                return adapter.isFullSpan(position) ? 2 : 1;
            }
        });
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateVisiblePosition(view.getGridLayoutManager().findLastVisibleItemPosition());
            }
        });
        // 错误面板与列表同在页面根布局中
        errorLayout = (LinearLayout) ((View) view.getRefreshLayout().getParent()).findViewById(R.id.linear_error_reload);
        errorLayout.findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through the view's reloadData rather than calling requestData
                // directly.
                view.reloadData();
            }
        });
    }

    private String savingText(HomePickGoods pickGoods, ResponseGetCouponTimes times) {
        // 各场累计的领券数，取最近一场；今天还没开场时为 0
        List<ResponseGetCouponTimes.DataBean.TotalSavingBean> list = times.getData().getTotal_saving();
        // With coupon counts 3, 8, 15 and a saving of 12.5 this gives "已为您节省 ¥12.5  ·  今日已领券 15
        // 次"; an empty list shows 0.
        return "已为您节省 ¥" + pickGoods.getSaving() + "  ·  今日已领券 "
                + (list.isEmpty() ? 0 : list.get(list.size() - 1).getCoupon_num()) + " 次";
    }

    /**
     * 排行榜前几名（全部分类）
     */
    private void requestRankingList() {
        // Only the first SECTION_SIZE goods of the response reach the ranking section.
        ApiClient.request(view.getHostActivity(), "rank/goods", "cid", "0").subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement data) {
                adapter.setRanking(top(data));
            }
        }, errorAction());
    }

    /**
     * 当前场次的半价商品前几个
     */
    private void requestSaleList() {
        final Activity activity = view.getHostActivity();
        // The second request depends on the first: the rounds list is parsed, currentIndex picks
        // the round, and its round value selects the goods request, whose result flatMap forwards.
        ApiClient.request(activity, "halffare/rounds").flatMap(new Func1<JsonElement, Observable<JsonElement>>() {
            @Override
            public Observable<JsonElement> call(JsonElement rounds) {
                List<RushBuyRoundBean> list = ApiClient.fromJson(rounds, ROUND_LIST);
                // An exception thrown here, such as list.get on an empty rounds list, reaches
                // errorAction as an onError.
                RushBuyRoundBean current = list.get(RushBuyRoundBean.currentIndex(list));
                return ApiClient.request(activity, "halffare/goods", "round", current.getRound());
            }
        }).subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement data) {
                adapter.setSale(top(data));
            }
        }, errorAction());
    }

    private List<NormGoodsBean> top(JsonElement data) {
        List<NormGoodsBean> list = ApiClient.fromJson(data, GOODS_LIST);
        // Caps a section at SECTION_SIZE: 10 goods give the first 4, 3 give all 3, none give an
        // empty list; the result is a subList view over the parsed list.
        return list.subList(0, Math.min(SECTION_SIZE, list.size()));
    }

    /**
     * Builds a new action per call with the same behavior, so a failure in the zipped load,
     * ranking or half-price request shows the same panel.
     */
    private Action1<Throwable> errorAction() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Same destroyed-view check as the success path: a late failure is ignored once
                // the view is gone.
                if (view.getRefreshLayout() == null) {
                    return;
                }
                view.getRefreshLayout().setRefreshing(false);
                errorLayout.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public void updateVisiblePosition(int position) {
        RecyclerView list = view.getRecyclerView();
        // The button shows a 1-based count: last visible index 5 shows 6 of the total item count.
        FloatButtonHelper.update(list, position + 1, view.getGridLayoutManager().getItemCount(),
                view.getFloatButtonLayout(), view.getFloatNumLayout(), view.getCurrentNumView(),
                view.getTotalNumView(), view.getFloatToTopLayout());
        // The cut line is shown only while the list is scrolled away from the top.
        view.getCutLine().setVisibility(list.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
    }
}
