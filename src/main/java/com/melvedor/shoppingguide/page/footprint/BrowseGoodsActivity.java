/*
 * Shows the locally stored footprint list from FootprintStore in a vertical goods list. initData
 * builds the views with an empty adapter. Every onResume reads the store again and swaps the data
 * in, so the empty view always follows the current count. The back area uses the activity itself
 * as its click listener.
 */
package com.melvedor.shoppingguide.page.footprint;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.model.NormGoodsBean;
import com.melvedor.shoppingguide.ui.activity.base.BaseActivity;
import com.melvedor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.melvedor.shoppingguide.util.recycler.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的足迹：打开过的商品，最新的在前
 */
public class BrowseGoodsActivity extends BaseActivity {

    private GoodsListAdapter adapter;
    private View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browse_goods;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title_bar_title)).setText("我的足迹");
        ((TextView) findViewById(R.id.tv_empty_reminder)).setText("暂无足迹");
        emptyView = findViewById(R.id.relative_empty_base);
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_browse_goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 0, 5));
        // The adapter starts empty and onResume supplies the data, so adapter and emptyView must
        // be set before the first onResume.
        adapter = new GoodsListAdapter(this, new ArrayList<NormGoodsBean>());
        recyclerView.setAdapter(adapter);
    }

    /**
     * 每次回到本页都重读足迹（在本页重新打开的商品会排到最前）
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reads the whole list from preferences on each resume instead of keeping a copy, so
        // records written while the page was away show up.
        List<NormGoodsBean> goodsList = FootprintStore.list(this);
        adapter.setData(goodsList);
        emptyView.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_left_back) {
            finish();
        }
    }
}
