/*
 * Builds the ranking page's category tabs. One request fetches the categories; each element's cid
 * becomes a list fragment and its name the tab title, and the pager and tab strip are bound on
 * success. On failure the error layout appears with a reload button that reruns initTabs. Unlike
 * the half-price page, no loading layout is shown and no starting tab is chosen.
 */
package com.melvedor.shoppingguide.page.rank.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.dataoke.shoppingguide.app369615.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvedor.shoppingguide.network.ApiClient;
import com.melvedor.shoppingguide.page.rank.SnapUpActivityView;
import com.melvedor.shoppingguide.page.rank.SnapUpListFragment;
import com.melvedor.shoppingguide.ui.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SnapUpActivityPresenterImpl implements SnapUpActivityPresenter {
    private SnapUpActivityView view;

    public SnapUpActivityPresenterImpl(SnapUpActivityView view) {
        this.view = view;
    }

    /**
     * 获取榜单分类，每个分类一个标签页
     */
    @Override
    public void initTabs() {
        // Looked up by id on the host Activity and hidden before every attempt, including retries
        // from the reload button.
        final View errorLayout = view.asBaseActivity().findViewById(R.id.linear_error_reload);
        errorLayout.setVisibility(View.GONE);
        ApiClient.request(view.asBaseActivity(), "rank/categories").subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement data) {
                final List<Fragment> fragments = new ArrayList<>();
                final List<String> titles = new ArrayList<>();
                // Expects a JSON array of objects with cid and name; an empty array gives an
                // adapter with zero pages.
                for (JsonElement item : data.getAsJsonArray()) {
                    JsonObject category = item.getAsJsonObject();
                    fragments.add(SnapUpListFragment.newInstance(category.get("cid").getAsInt()));
                    titles.add(category.get("name").getAsString());
                }
                HackyViewPager viewPager = view.getViewPager();
                // Fragments and titles are captured in matching order, so a position maps to the
                // same category in both lists.
                viewPager.setAdapter(new FragmentPagerAdapter(view.asBaseActivity().getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return fragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return fragments.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return titles.get(position);
                    }
                });
                view.getTabLayout().setViewPager(viewPager);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                errorLayout.setVisibility(View.VISIBLE);
                // The listener is set again on each failure and simply calls initTabs, which hides
                // the error layout first.
                view.asBaseActivity().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initTabs();
                    }
                });
            }
        });
    }
}
