/*
 * Drives the favorites page. init wires the list adapter and every button, then starts listening
 * for token changes. loadData either shows the login prompt or fetches "collect/list" with the
 * saved token and passes the goods to showGoods. Selection lives in the adapter's id set, and
 * updateCheckBoxes recomputes the select-all and select-invalid boxes from it after each change.
 * deleteSelected sends the chosen ids to "collect/delete" and reloads on success.
 */
package com.melvedor.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dataoke.shoppingguide.app369615.R;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melvedor.shoppingguide.model.NormGoodsBean;
import com.melvedor.shoppingguide.network.ApiClient;
import com.melvedor.shoppingguide.page.favorite.CollectView;
import com.melvedor.shoppingguide.page.favorite.adapter.CollectGoodsAdapter;
import com.melvedor.shoppingguide.page.personal.login.UserLoginActivity;
import com.melvedor.shoppingguide.util.common.LoginStatusUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 收藏页面：未登录时显示登录入口；登录后加载收藏商品，管理模式下可全选、选失效商品并删除
 */
public class CollectPresenterImpl implements CollectPresenter {

    private CollectView view;
    private Activity activity;
    /**
     * Must always be the same list the adapter shows, because updateCheckBoxes counts over this
     * field while the adapter selects over its own list. showGoods reassigns both together.
     */
    private List<NormGoodsBean> goodsList = new ArrayList<>();
    private CollectGoodsAdapter adapter;

    // 登录或退出后重新加载（监听需被强引用）
    private final SharedPreferences.OnSharedPreferenceChangeListener loginListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                    // Any write to the token key, whether login or logout, refreshes the list
                    // without showing the loading layout.
                    if ("token".equals(key)) {
                        loadData(70001);
                    }
                }
            };

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // init must run before loadData, which relies on adapter and activity being set here.
        activity = view.getActivityOrNull();
        adapter = new CollectGoodsAdapter(activity, goodsList);
        adapter.setSelectionListener(new Runnable() {
            @Override
            public void run() {
                updateCheckBoxes();
            }
        });
        view.getGoodsListView().setLayoutManager(new LinearLayoutManager(activity));
        view.getGoodsListView().setAdapter(adapter);
        view.getLoadingMessageText().setText("加载中...");

        view.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
        view.getCollectManageLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setManageMode(!adapter.isManageMode());
            }
        });
        view.getAllCheckBoxLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the inverse of the box's current state. Tapping a fully checked box
                // clears every selection, and in any other state the tap selects all.
                adapter.select(false, !view.getCollectAllCheckBox().isChecked());
                updateCheckBoxes();
            }
        });
        view.getInvalidCheckBoxLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle, limited to goods with expired == 1. For example, with three goods
                // of which one is expired, selecting invalid checks this box but leaves select-all
                // unchecked, because only 1 of 3 is selected.
                adapter.select(true, !view.getInvalidCheckBox().isChecked());
                updateCheckBoxes();
            }
        });
        view.getCollectDeleteLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        LoginStatusUtil.getPrefs(activity).registerOnSharedPreferenceChangeListener(loginListener);
    }

    /**
     * 70002 首次加载（显示加载框），70001 刷新或再次显示
     */
    @Override
    public void loadData(int type) {
        // A null error layout is taken to mean the view has been detached, so nothing is touched.
        if (view.getErrorReloadLayout() == null) {
            return;// 页面已解绑
        }
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // When logged out, the list is emptied and manage mode is left, so no stale selection or
        // delete bar remains.
        if (!LoginStatusUtil.isLoggedIn(activity)) {
            view.getNotLoginLayout().setVisibility(View.VISIBLE);
            view.getCollectManageLayout().setVisibility(View.GONE);
            view.getLoadingLayout().setVisibility(View.GONE);
            view.getSwipeToLoadLayout().setRefreshing(false);
            setManageMode(false);
            showGoods(new ArrayList<NormGoodsBean>());
            return;
        }
        view.getNotLoginLayout().setVisibility(View.GONE);
        // Only a first load shows the loading layout. A 70001 refresh relies on the
        // pull-to-refresh indicator, or shows nothing when the login listener or a delete
        // triggered it.
        if (type == 70002) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        ApiClient.request(activity, "collect/list", "token", LoginStatusUtil.getToken(activity))
                .subscribe(new Action1<JsonElement>() {
                    @Override
                    public void call(JsonElement data) {
                        // ApiClient delivers callbacks on the main thread, but the page may have
                        // been detached in the meantime, hence this second check.
                        if (view.getLoadingLayout() == null) {
                            return;
                        }
                        List<NormGoodsBean> list = ApiClient.fromJson(data,
                                new TypeToken<List<NormGoodsBean>>() {}.getType());
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        view.getCollectManageLayout().setVisibility(View.VISIBLE);
                        showGoods(list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view.getLoadingLayout() == null) {
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        // Any failure, including a nonzero status from the server, shows the
                        // reload layout. The current list and selection stay as they were.
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showGoods(List<NormGoodsBean> list) {
        // Selection is cleared because ids from the old list may no longer exist. Counts are
        // recomputed from the new list; for example, five goods with two expired show 5 and 2.
        goodsList = list;
        adapter.getSelectedIds().clear();
        adapter.setData(list);
        int expired = 0;
        for (NormGoodsBean goods : list) {
            if (goods.getExpired() == 1) {
                expired++;
            }
        }
        view.getCollectAllNumText().setText(String.valueOf(list.size()));
        view.getInvalidNumText().setText(String.valueOf(expired));
        updateCheckBoxes();
    }

    private void setManageMode(boolean manage) {
        // The adapter clears the selection on every switch, so the final updateCheckBoxes leaves
        // both boxes unchecked.
        adapter.setManageMode(manage);
        int visibility = manage ? View.VISIBLE : View.GONE;
        view.getCollectManageText().setText(manage ? "完成" : "管理");
        view.getAllBaseLayout().setVisibility(visibility);
        view.getInvalidBaseLayout().setVisibility(visibility);
        view.getCollectDeleteLayout().setVisibility(visibility);
        updateCheckBoxes();
    }

    // 全选/选失效的勾选状态跟随已选商品
    private void updateCheckBoxes() {
        int selected = 0;
        int expired = 0;
        int selectedExpired = 0;
        for (NormGoodsBean goods : goodsList) {
            boolean isSelected = adapter.getSelectedIds().contains(goods.getId());
            if (isSelected) {
                selected++;
            }
            if (goods.getExpired() == 1) {
                expired++;
                if (isSelected) {
                    selectedExpired++;
                }
            }
        }
        // The > 0 guards keep both boxes unchecked for an empty list or a list with no expired
        // goods. Without them, 0 == 0 would check the boxes.
        view.getCollectAllCheckBox().setChecked(selected > 0 && selected == goodsList.size());
        view.getInvalidCheckBox().setChecked(expired > 0 && selectedExpired == expired);
    }

    private void deleteSelected() {
        if (adapter.getSelectedIds().isEmpty()) {
            Toast.makeText(activity, "请选择要删除的商品", Toast.LENGTH_SHORT).show();
            return;
        }
        // Ids are joined with commas in the set's iteration order, which HashSet does not define,
        // giving for example "12,7,30".
        ApiClient.request(activity, "collect/delete", "token", LoginStatusUtil.getToken(activity),
                "ids", TextUtils.join(",", adapter.getSelectedIds()))
                .subscribe(new Action1<JsonElement>() {
                    @Override
                    public void call(JsonElement data) {
                        // Reads the count from data.deleted and then reloads; the reload clears
                        // the selection through showGoods, while manage mode stays on.
                        Toast.makeText(activity, "已删除" + data.getAsJsonObject().get("deleted").getAsInt() + "件商品",
                                Toast.LENGTH_SHORT).show();
                        loadData(70001);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the selection is kept, so the user can retry the delete.
                        Toast.makeText(activity, "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
