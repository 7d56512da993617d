/*
 * Lists goods for a keyword or a category in a two-column grid. open and openCategory put either a
 * keyword, or a cid with a title, into the intent. initData is run by BaseActivity after the
 * layout is set; it fills the title bar, finds the status panels and starts loadGoods. loadGoods
 * requests "goods/list" and switches between the loading, empty and error panels, and the back and
 * reload buttons both come through onClick.
 */
package com.melvedor.shoppingguide.page.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melvedor.shoppingguide.model.NormGoodsBean;
import com.melvedor.shoppingguide.network.ApiClient;
import com.melvedor.shoppingguide.ui.activity.base.BaseActivity;
import com.melvedor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.melvedor.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.melvedor.shoppingguide.util.recycler.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 搜索结果：按关键词（或分类 cid）列出商品，两列
 */
public class SearchResultActivity extends BaseActivity {

    /**
     * Intent extras; a keyword takes precedence over a cid whenever both are present.
     */
    public static final String INTENT_KEYWORD = "intent_keyword";
    public static final String INTENT_CID = "intent_cid";
    public static final String INTENT_TITLE = "intent_title";

    /**
     * Starts with an empty list and gets the whole list replaced on each successful load.
     */
    private GoodsListAdapter adapter;
    private View emptyView;
    private View loadingView;
    private View errorView;

    public static void open(Context context, String keyword) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(INTENT_KEYWORD, keyword);
        context.startActivity(intent);
    }

    /**
     * 某分类的商品（跳转类型 5）
     */
    public static void openCategory(Context context, String cid, String title) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(INTENT_CID, cid);
        intent.putExtra(INTENT_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The title shows the keyword and falls back to the category title only when no keyword
        // was passed.
        String keyword = intent.getStringExtra(INTENT_KEYWORD);
        ((TextView) findViewById(R.id.tv_title_bar_title)).setText(keyword != null ? keyword : intent.getStringExtra(INTENT_TITLE));
        ((TextView) findViewById(R.id.tv_empty_reminder)).setText("没有找到相关商品");
        emptyView = findViewById(R.id.relative_empty_base);
        loadingView = findViewById(R.id.linear_loading);
        errorView = findViewById(R.id.linear_error_reload);
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        findViewById(R.id.btn_error_reload).setOnClickListener(this);
        BetterRecyclerView recyclerView = (BetterRecyclerView) findViewById(R.id.recycler_search_result);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 0, 5));
        adapter = new GoodsListAdapter(this, new ArrayList<NormGoodsBean>());
        recyclerView.setAdapter(adapter);
        loadGoods();
    }

    private void loadGoods() {
        // Each attempt hides an earlier error panel first, so a retry shows only the loading panel
        // while the request runs.
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        String keyword = intent.getStringExtra(INTENT_KEYWORD);
        // Params are key/value pairs: with a keyword the request sends keyword=<word>, otherwise
        // cid=<id> from openCategory.
        String[] params = keyword != null ? new String[]{"keyword", keyword}
                : new String[]{"cid", intent.getStringExtra(INTENT_CID)};
        ApiClient.request(this, "goods/list", params).subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement data) {
                List<NormGoodsBean> goodsList = ApiClient.fromJson(data, new TypeToken<List<NormGoodsBean>>() {
                }.getType());
                // On success the loading panel goes, the adapter takes the whole list, and the
                // empty panel shows only for a zero-length result.
                loadingView.setVisibility(View.GONE);
                adapter.setData(goodsList);
                emptyView.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the error panel is shown; its reload button leads back to loadGoods
                // through onClick.
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
            case R.id.btn_error_reload:
                loadGoods();
                break;
        }
    }
}
