/*
 * Loads the daily half-price rounds and turns each one into a tab. The loading layout shows while
 * the request runs. On success, one goods-list fragment per round goes into the pager and the
 * current round is selected. On failure, an error layout appears whose reload button repeats the
 * whole load. The adapter reads from two parallel lists, so position i always maps to round i.
 */
package com.melvedor.shoppingguide.page.mrbj.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.dataoke.shoppingguide.app369615.R;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melvedor.shoppingguide.model.RushBuyRoundBean;
import com.melvedor.shoppingguide.network.ApiClient;
import com.melvedor.shoppingguide.page.mrbj.HalfFareActivityView;
import com.melvedor.shoppingguide.page.mrbj.HalfFareNewGoodsListFragment;
import com.melvedor.shoppingguide.ui.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HalfFareActivityPresenterImpl implements HalfFareActivityPresenter {
    private HalfFareActivityView view;

    public HalfFareActivityPresenterImpl(HalfFareActivityView view) {
        this.view = view;
    }

    /**
     * 获取场次，每个场次一个标签页，打开当前场次
     */
    @Override
    public void loadData() {
        // The error layout is looked up by id on the host Activity, not through the view
        // interface, and is hidden before every attempt, including retries.
        final View errorLayout = view.getBaseActivity().findViewById(R.id.linear_error_reload);
        errorLayout.setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        ApiClient.request(view.getBaseActivity(), "halffare/rounds").subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement data) {
                view.getLoadingLayout().setVisibility(View.GONE);
                // Parsed into a typed list; the anonymous TypeToken subclass keeps the generic
                // element type for Gson.
                List<RushBuyRoundBean> rounds = ApiClient.fromJson(data, new TypeToken<List<RushBuyRoundBean>>() {
                }.getType());
                showRounds(rounds);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                view.getLoadingLayout().setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                // The listener is set again on each failure; it calls loadData, which hides the
                // error layout and shows loading first.
                view.getBaseActivity().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        });
    }

    private void showRounds(List<RushBuyRoundBean> rounds) {
        // Fragments and titles are filled in the same order so that getItem and getPageTitle agree
        // for every position.
        final List<Fragment> fragments = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        for (RushBuyRoundBean round : rounds) {
            fragments.add(HalfFareNewGoodsListFragment.newInstance(round));
            titles.add(round.getRound_show());
        }
        HackyViewPager viewPager = view.getViewPager();
        FragmentManager manager = view.getBaseActivity().getSupportFragmentManager();
        viewPager.setAdapter(new FragmentPagerAdapter(manager) {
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
        // Jumps without animation to the index chosen by RushBuyRoundBean.currentIndex, before the
        // tab strip is bound, so the strip starts on that round.
        viewPager.setCurrentItem(RushBuyRoundBean.currentIndex(rounds), false);
        view.getTabLayout().setViewPager(viewPager);
    }
}
