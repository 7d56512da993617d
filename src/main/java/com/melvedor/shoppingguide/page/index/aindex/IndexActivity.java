/*
 * Hosts seven bottom-tab pages in one container. onCreate records a push category id when the
 * launching intent carries one, builds equal-width tab labels, looks up fragments already restored
 * under their tab names, and shows the one that was visible. showTab keeps each page alive once
 * created, only hiding and showing pages, and colors the active label. The back key is offered
 * first to the current page's static handler, and if that handler does not keep it, the activity
 * finishes.
 */
package com.melvedor.shoppingguide.page.index.aindex;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.cache.prefs.PushCidPrefs;
import com.melvedor.shoppingguide.page.index.category1.IndexCategoryPro1Fg;
import com.melvedor.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.melvedor.shoppingguide.page.index.editor.IndexEditorSayFragment;
import com.melvedor.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.melvedor.shoppingguide.page.index.home.IndexHomeFragment;
import com.melvedor.shoppingguide.page.index.home.presenter.PickPresenterImpl;
import com.melvedor.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.melvedor.shoppingguide.page.index.personal.IndexPersonalFragment;

/**
 * 首页：底部标签栏切换七个页面
 */
public class IndexActivity extends FragmentActivity {
    /* 推送分类 id 的 intent 参数 */
    public static final String EXTRA_PUSH_CID = "push_cid";
    /**
     * Set to true when the activity starts with a push extra; because it is static, the value is
     * shared across the whole process.
     */
    public static boolean isFromPush = false;

    private static final String[] TAB_NAMES = {"首页", "分类", "咚咚抢", "9块9", "小编说", "收藏", "我的"};
    /**
     * Indexed like TAB_NAMES, createPage and the switch in onKeyDown, so all three must list the
     * pages in the same order.
     */
    private final Fragment[] pages = new Fragment[TAB_NAMES.length];
    private LinearLayout linearTabs;
    /**
     * -1 means nothing has been shown yet, so the first showTab call never returns early and never
     * hides a page.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // Must come before setCid below, because PushCidPrefs needs the context first.
        PushCidPrefs.init(this);
        String pushCid = getIntent().getStringExtra(EXTRA_PUSH_CID);
        if (pushCid != null) {
            PushCidPrefs.setCid(pushCid);
            isFromPush = true;
        }
        linearTabs = (LinearLayout) findViewById(R.id.linear_index_tabs);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(TAB_NAMES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTab(index);
                }
            });
            // Width 0 with weight 1 splits the bar equally among the seven labels.
            linearTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // 旋转后沿用系统恢复的页面，并显示原来显示的那一页
        int shown = 0;
        for (int i = 0; i < TAB_NAMES.length; i++) {
            // Tags equal the tab names that showTab adds pages under, so restored fragments are
            // reused instead of duplicated. The last visible page wins, and on a fresh start index
            // 0 is shown.
            pages[i] = getSupportFragmentManager().findFragmentByTag(TAB_NAMES[i]);
            if (pages[i] != null && !pages[i].isHidden()) {
                shown = i;
            }
        }
        showTab(shown);
    }

    private Fragment createPage(int index) {
        switch (index) {
            case 0:
                return IndexHomeFragment.newInstance(TAB_NAMES[0]);
            case 1:
                return IndexCategoryPro1Fg.newInstance();
            case 2:
                return IndexDdqNewFragment.newInstance(TAB_NAMES[2]);
            case 3:
                return IndexNineNewFragment.newInstance(TAB_NAMES[3]);
            case 4:
                return IndexEditorSayFragment.newInstance(TAB_NAMES[4]);
            case 5:
                return IndexCollectFragment.newInstance(TAB_NAMES[5]);
            default:
                return IndexPersonalFragment.newInstance(TAB_NAMES[6]);
        }
    }

    /**
     * 显示第 index 个页面，其余隐藏
     */
    public void showTab(int index) {
        // Tapping the current tab again does nothing.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(pages[currentTab]);
            ((TextView) linearTabs.getChildAt(currentTab)).setTextColor(Color.DKGRAY);
        }
        if (pages[index] == null) {
            pages[index] = createPage(index);
            // A page is created on its first visit only. It is added under its tab name so the
            // restore loop in onCreate can find it later.
            transaction.add(R.id.frame_index_content, pages[index], TAB_NAMES[index]);
        } else {
            transaction.show(pages[index]);
        }
        ((TextView) linearTabs.getChildAt(index)).setTextColor(Color.RED);
        currentTab = index;
        // Runs synchronously, so the fragment state matches currentTab before the next tap. State
        // loss is allowed so that a commit after onSaveInstanceState does not throw.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * 返回键先交给当前页面，页面不处理时退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        boolean kept;
        // Each handler returns true when its page keeps the key. Tabs 4 and 5 have no handler and
        // fall to the default, which finishes the activity at once.
        switch (currentTab) {
            case 0:
                kept = IndexHomeFragment.handleBackKey(keyCode, event);
                break;
            case 1:
                kept = IndexCategoryPro1Fg.onKeyDown(keyCode, event);
                break;
            case 2:
                kept = IndexDdqNewFragment.isNotBackKey(keyCode, event);
                break;
            case 3:
                kept = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            case 6:
                kept = IndexPersonalFragment.isNotBackKey(keyCode, event);
                break;
            default:
                kept = false;
        }
        if (!kept) {
            finish();
        }
        // Back is always reported as handled, so the default back handling never runs as well.
        return true;
    }

    /**
     * 精选页下拉刷新：重新请求排行榜专区
     */
    public void requestRankingList() {
        // Delegates to a static method of PickPresenterImpl; no state of this activity is
        // involved.
        PickPresenterImpl.refreshRankingList();
    }

    /**
     * 精选页下拉刷新：重新请求半价专区
     */
    public void requestSaleList() {
        PickPresenterImpl.refreshSaleList();
    }
}
