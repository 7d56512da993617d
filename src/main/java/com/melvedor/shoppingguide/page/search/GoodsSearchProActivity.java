/*
 * Starts the search screen with a hot word in the intent and hosts two search pages in a
 * ViewPager. open always puts a Goods_Search_Hot_New under "intent_search_data_from", building a
 * default one when the given word is missing or empty. The search presenters read that extra back
 * as the search box hint. onCreate stores the application context for SettingsPrefs and
 * ClipboardUtil, and BaseActivity's onPostCreate then calls initView, which attaches the pager
 * adapter.
 */
package com.melvedor.shoppingguide.page.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.melvedor.shoppingguide.storage.prefs.SettingsPrefs;
import com.melvedor.shoppingguide.ui.activity.base.BaseActivity;
import com.melvedor.shoppingguide.util.system.ClipboardUtil;

/**
 * 搜索页：两个搜索页面放在 ViewPager 里，热词由 intent_search_data_from 带入
 */
public class GoodsSearchProActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 须在搜索页面 onStart 读设置和剪贴板之前
        SettingsPrefs.init(this);
        ClipboardUtil.init(this);
        // Both init calls come before super.onCreate, which sets the layout and leads on to
        // onPostCreate and the pages' creation, so the stored context is in place before any page
        // reads settings.
        super.onCreate(savedInstanceState);
    }

    /**
     * 跳转至搜索页，带上搜索框显示的热词；没有热词时带“搜索”。返回带上的词
     */
    public static Goods_Search_Hot_New open(Activity activity, Goods_Search_Hot_New hotSearch) {
        Intent intent = new Intent(activity, GoodsSearchProActivity.class);
        Bundle extras = new Bundle();
        // A null object, a null name and an empty name all take the default branch; a name of only
        // spaces does not, as nothing is trimmed here.
        if (hotSearch != null && hotSearch.getName() != null && !hotSearch.getName().equals("")) {
            extras.putSerializable("intent_search_data_from", hotSearch);
        } else {//热门搜索数据为空情况
            hotSearch = new Goods_Search_Hot_New();
            hotSearch.setDescribe("搜索");
            hotSearch.setName("搜索");
            hotSearch.setType(0);
            hotSearch.setAssign(1);
            extras.putSerializable("intent_search_data_from", hotSearch);
        }
        intent.putExtras(extras);
        activity.startActivity(intent);
        // The caller gets back the word actually sent; for a null argument that is the new object,
        // with the default text as both name and describe, type 0 and assign 1.
        return hotSearch;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_search_pro;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_search);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return DtkSearchFragment.newInstance("0");
                }
                return AllSearchFragment.newInstance("1");
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
