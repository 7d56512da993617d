/*
 * Loads the list of rounds and builds a pager with one IndexDdqNewListFragment per round, with a
 * label for each in the indicator. loadData swaps the error layout for the loading one and
 * requests the rounds. Success goes to showRounds and failure to showError, whose reload button
 * calls loadData again. Both callbacks first check that the view pager still exists and return
 * quietly if it does not.
 */
package com.melvedor.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melvedor.shoppingguide.model.RushBuyRoundBean;
import com.melvedor.shoppingguide.network.ApiClient;
import com.melvedor.shoppingguide.page.index.ddq.IndexDdqHostView;
import com.melvedor.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.melvedor.shoppingguide.ui.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 咚咚抢页：取场次，每场一页，指示器跟随翻页，打开时定位到当前场次
 */
public class IndexDdqPresenter implements IndexDdqPresenterContract {

    /**
     * Indexed directly by a round's status, so statuses 0, 1 and 2 map to these three labels in
     * order.
     */
    private static final String[] STATUS_TEXT = {"已开抢", "抢购中", "即将开始"};

    private IndexDdqHostView view;

    public IndexDdqPresenter(IndexDdqHostView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getErrorLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        ApiClient.request(view.getHostActivity(), "ddq/rounds").subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement data) {
                // 视图已销毁
                if (view.getViewPager() == null) {
                    return;
                }
                // The response is a JSON array of rounds, converted in one step.
                List<RushBuyRoundBean> rounds = ApiClient.fromJson(data, new TypeToken<List<RushBuyRoundBean>>() {
                }.getType());
                showRounds(rounds);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (view.getViewPager() == null) {
                    return;
                }
                showError();
            }
        });
    }

    private void showRounds(final List<RushBuyRoundBean> rounds) {
        view.getLoadingLayout().setVisibility(View.GONE);
        List<String> labels = new ArrayList<>();
        for (RushBuyRoundBean round : rounds) {
            // Each label puts the round's display text on one line and its status text below:
            // round_show R with status 1 gives R, a line break and the second STATUS_TEXT entry.
            labels.add(round.getRound_show() + "\n" + STATUS_TEXT[round.getStatus()]);
        }
        HackyViewPager viewPager = view.getViewPager();
        // A new adapter is built on each load. It reads the same rounds list the labels came from,
        // so labels and pages line up one to one.
        viewPager.setAdapter(new FragmentPagerAdapter(view.getPagerFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return IndexDdqNewListFragment.newInstance(rounds.get(position));
            }

            @Override
            public int getCount() {
                return rounds.size();
            }
        });
        // Opens on the index that RushBuyRoundBean.currentIndex picks from the list, not on page
        // 0.
        viewPager.setCurrentItem(RushBuyRoundBean.currentIndex(rounds));
        view.getIndicatorView().setViewPager(viewPager, labels);
    }

    private void showError() {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorLayout().setVisibility(View.VISIBLE);
        // Retry reruns the whole of loadData, which resets the error and loading layouts first.
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }
}
