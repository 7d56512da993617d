/*
 * Loads the nine page's data in one request and builds two views from it: a horizontal row of
 * navigation entries that open their jump targets, and a tabbed pager with one goods page per
 * category. The response must be an object holding "navigation" and "categories" arrays, with each
 * category carrying cid and name. refreshData reloads only the goods page on screen, and until the
 * pager has been built it only stops the spinner.
 */
package com.melvedor.shoppingguide.page.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvedor.shoppingguide.network.ApiClient;
import com.melvedor.shoppingguide.page.index.nine.IndexNineView;
import com.melvedor.shoppingguide.page.index.nine.NineGoodsListFragment;
import com.melvedor.shoppingguide.util.JumpUtil;

import rx.functions.Action1;

/**
 * 九块九页：顶部导航入口一行，每个分类一个标签页
 */
public class IndexNinePresenterImpl implements IndexNinePresenter {

    private IndexNineView view;

    public IndexNinePresenterImpl(IndexNineView view) {
        this.view = view;
    }

    @Override
    public void loadData(int type) {
        // Every call, retries included, resets to the loading state first.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        ApiClient.request(view.getHostActivity(), "nine/categories").subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement data) {
                // 视图已销毁
                if (view.getLoadingLayout() == null) {
                    return;
                }
                view.getLoadingLayout().setVisibility(View.GONE);
                // Both arrays come from the same response, so the navigation row and the tabs
                // always reflect one load.
                showNavigation(data.getAsJsonObject().getAsJsonArray("navigation"));
                showCategories(data.getAsJsonObject().getAsJsonArray("categories"));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (view.getLoadingLayout() == null) {
                    return;
                }
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                // The retry listener is set again on each failure, replacing the previous one, and
                // restarts with 70002.
                view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(70002);
                    }
                });
            }
        });
    }

    private void showNavigation(final JsonArray entries) {
        RecyclerView recyclerView = view.getNavigationRecyclerView();
        // The layout manager and adapter are replaced on each successful load, so a retry rebuilds
        // the row from the new data.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated item.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_nine_navigation_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Entries are read from the JsonArray at bind time; each needs name, jump_type and
                // jump_value as strings.
                final JsonObject entry = entries.get(position).getAsJsonObject();
                ((TextView) holder.itemView.findViewById(R.id.tv_nine_navigation_name)).setText(entry.get("name").getAsString());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // JumpUtil.jump receives the type, value and name of the tapped entry.
                        JumpUtil.jump(view.getHostActivity(), entry.get("jump_type").getAsString(),
                                entry.get("jump_value").getAsString(), entry.get("name").getAsString());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return entries.size();
            }
        });
    }

    private void showCategories(final JsonArray categories) {
        ViewPager viewPager = view.getViewPager();
        // FragmentPagerAdapter keeps created page fragments in the fragment manager, and getItem
        // runs only for a page that has none yet, building it from that category's cid.
        viewPager.setAdapter(new FragmentPagerAdapter(view.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return NineGoodsListFragment.newInstance(categories.get(position).getAsJsonObject().get("cid").getAsString());
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The category name becomes the tab title that the tab layout bound below reads.
                return categories.get(position).getAsJsonObject().get("name").getAsString();
            }
        });
        view.getTabLayout().setViewPager(viewPager);
    }

    @Override
    public void refreshData() {
        ViewPager viewPager = view.getViewPager();
        // Before the categories have loaded there is no adapter and no page to refresh, so only
        // the spinner is stopped.
        if (viewPager.getAdapter() == null) {
            view.getRefreshLayout().setRefreshing(false);
            return;
        }
        // 取当前页已有的 Fragment
        PagerAdapter adapter = viewPager.getAdapter();
        // PagerAdapter requires instantiateItem to sit between startUpdate and finishUpdate;
        // finishUpdate commits any fragment transaction the adapter opened.
        adapter.startUpdate(viewPager);
        NineGoodsListFragment page = (NineGoodsListFragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        adapter.finishUpdate(viewPager);
        // The page's loadData ends in finishLoading, which stops the shared spinner.
        page.loadData();
    }
}
