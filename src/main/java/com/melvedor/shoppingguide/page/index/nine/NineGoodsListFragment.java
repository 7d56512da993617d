/*
 * Shows one category's goods capped at 9.9 in a vertical list, with its own loading, error and
 * empty states. Loading starts as soon as the view is created, and loadData is also called from
 * outside to refresh. Each response replaces goodsList, whose size feeds the floating position
 * button. The pull-to-refresh spinner, floating button and app bar belong to IndexNineNewFragment
 * and are reached through its static members, so every goods page drives the same shared views.
 */
package com.melvedor.shoppingguide.page.index.nine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melvedor.shoppingguide.model.NormGoodsBean;
import com.melvedor.shoppingguide.network.ApiClient;
import com.melvedor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.melvedor.shoppingguide.util.FloatButtonHelper;
import com.melvedor.shoppingguide.util.recycler.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 九块九某分类的商品（9.9元以内）；下拉刷新与悬浮按钮用 IndexNineNewFragment 的静态视图
 */
public class NineGoodsListFragment extends Fragment {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LinearLayout linearLoading;
    private LinearLayout linearErrorReload;
    private View emptyView;
    /**
     * Starts empty and is replaced, not refilled, by each response; the adapter gets the new list
     * through setData, and the float button reads its size as the total.
     */
    private List<NormGoodsBean> goodsList = new ArrayList<>();

    /**
     * Pages must be created here so their arguments carry the cid that loadData reads.
     */
    public static NineGoodsListFragment newInstance(String cid) {
        Bundle args = new Bundle();
        args.putString("cid", cid);
        NineGoodsListFragment fragment = new NineGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_nine_goods_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_nine_goods);
        linearLoading = (LinearLayout) rootView.findViewById(R.id.linear_loading);
        linearErrorReload = (LinearLayout) rootView.findViewById(R.id.linear_error_reload);
        emptyView = rootView.findViewById(R.id.relative_empty_base);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 10016, 5));
        // The adapter starts with the empty list and is reached later through getAdapter for each
        // new list.
        recyclerView.setAdapter(new GoodsListAdapter(getActivity(), goodsList));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every scroll recomputes the shared float button for this page.
                updateFloatButton();
            }
        });
        rootView.findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry swaps the error panel for the loading panel before reloading.
                linearErrorReload.setVisibility(View.GONE);
                linearLoading.setVisibility(View.VISIBLE);
                loadData();
            }
        });
        // The fetch starts when the view is created, not when the page becomes visible.
        linearLoading.setVisibility(View.VISIBLE);
        loadData();
        return rootView;
    }

    /**
     * 加载本分类 9.9 元以内的商品
     */
    public void loadData() {
        ApiClient.request(getActivity(), "goods/list", "cid", getArguments().getString("cid"), "max_price", "9.9")
                .subscribe(new Action1<JsonElement>() {
                    @Override
                    public void call(JsonElement data) {
                        // A response that arrives after the view is gone is dropped, since the
                        // fields point at views no longer shown.
                        if (getView() == null) {
                            return;
                        }
                        // finishLoading also stops the shared refresh spinner, so a pull refresh
                        // started on the parent ends here.
                        finishLoading();
                        goodsList = ApiClient.fromJson(data, new TypeToken<List<NormGoodsBean>>() {
                        }.getType());
                        // Zero goods shows the empty view; any goods hide it.
                        emptyView.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
                        ((GoodsListAdapter) recyclerView.getAdapter()).setData(goodsList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getView() == null) {
                            return;
                        }
                        finishLoading();
                        linearErrorReload.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void finishLoading() {
        linearLoading.setVisibility(View.GONE);
        linearErrorReload.setVisibility(View.GONE);
        // All goods pages stop this same static spinner owned by the parent page.
        IndexNineNewFragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 切换到本页时悬浮按钮显示本页的位置
        if (isVisibleToUser && recyclerView != null) {
            // setUserVisibleHint can arrive before onCreateView, while recyclerView is still null,
            // hence the check above.
            updateFloatButton();
        }
    }

    private void updateFloatButton() {
        LinearLayout numLayout = IndexNineNewFragment.getFloatBtnNumLayout();
        // The position is 1-based and the total is goodsList.size(): last visible index 3 of 20
        // goods shows 4 / 20.
        FloatButtonHelper.update(recyclerView, layoutManager.findLastVisibleItemPosition() + 1, goodsList.size(),
                IndexNineNewFragment.getFloatBtnLayout(), numLayout,
                (TextView) numLayout.findViewById(R.id.tv_float_btn_num_current),
                (TextView) numLayout.findViewById(R.id.tv_float_btn_num_total),
                IndexNineNewFragment.getFloatBtnToTopLayout());
        // The to-top button is shared by all pages, so its listener is set again on every update
        // to act on this page's list; the last page to update wins.
        IndexNineNewFragment.getFloatBtnToTopLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                IndexNineNewFragment.getFloatBtnLayout().setVisibility(View.GONE);
                // Besides scrolling to the first item, the float button is hidden and the parent's
                // app bar is expanded with animation so the header shows again.
                IndexNineNewFragment.appBarLayout.setExpanded(true, true);
            }
        });
    }
}
