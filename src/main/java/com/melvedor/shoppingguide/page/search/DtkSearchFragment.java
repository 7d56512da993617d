/*
 * Shows the store search page: it inflates fragment_search_dtk and binds the header plus the
 * hot-word, category, history and related-word views. It also wires the back button and lets a
 * DtkSearchPresenterImpl drive the views through the DtkSearchView getters. The first time the
 * fragment is both visible and prepared, it runs initSearch then loadSearchData. Every onResume
 * asks the presenter to refreshSearchData. searchKeyword fills the input and label with a chosen
 * word and sends it to the presenter.
 */
package com.melvedor.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.melvedor.shoppingguide.page.search.presenter.DtkSearchPresenter;
import com.melvedor.shoppingguide.page.search.presenter.DtkSearchPresenterImpl;
import com.melvedor.shoppingguide.ui.fragment.base.BaseFragment;
import com.melvedor.shoppingguide.ui.widget.CleanableEditText;
import com.melvedor.shoppingguide.util.system.KeyboardUtil;
import com.xckj.stat.sdk.core.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment extends BaseFragment implements
        com.aspsine.swipetoloadlayout.OnRefreshListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, DtkSearchView {
    private static String TAG = DtkSearchFragment.class.getSimpleName();
    private DtkSearchPresenter searchPresenter;
    @Bind(R.id.linear_left_back)LinearLayout linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)LinearLayout linearSearchEditBac;
    @Bind(R.id.linear_search_keyword_tv_bac)LinearLayout linearSearchTvBac;
    @Bind(R.id.edt_search_keyword)CleanableEditText edtSearchKeyword;
    @Bind(R.id.tv_search_keyword)TextView tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search)LinearLayout linearRightIconSearch;
    @Bind(R.id.layout_search_word_relative)RelativeLayout layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)ListView list_relative_search_word;
    @Bind(R.id.search_history_scrollview)ScrollView searchHistoryScrollview;
    //-----------------------------热门------------------
    @Bind(R.id.linear_hot_list)LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)TagFlowLayout flowlayoutSearchHot;
    //------------------------类目------------------------
    @Bind(R.id.linear_category_list)LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)TagFlowLayout flowlayoutSearchCategory;
    //------------------------历史------------------------
    @Bind(R.id.linear_history_list)LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)TagFlowLayout flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)LinearLayout linearClearHistory;
    /**
     * Stores index in the arguments under category_tag, the same key AllSearchFragment uses.
     */
    public static DtkSearchFragment newInstance(String index) {
        Bundle args = new Bundle();
        args.putString("category_tag", index);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the presenter must be created before the
        // fragment resumes.
        searchPresenter.refreshSearchData();
    }

    @Override
    public void onItemClick(int position) {}

    @Override
    public void onRefresh() {}

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends the statistics page only if BaseFragment marked it started; unlike
        // AllSearchFragment there is no flag to reset here.
        if (isStatStarted)
            StatAgent.onPageEnd();
    }

    /**
     * Example: if the fragment becomes visible before initViews, isPrepared is false and nothing
     * loads. initViews then sets isPrepared and calls here, which loads. The next time the
     * fragment becomes visible, hasLoaded stops a reload.
     */
    @Override
    protected void loadData() {
        // 仅首次满足条件时加载
        if (isFragmentVisible && isPrepared && !hasLoaded) {
            // initSearch is called before loadSearchData, then hasLoaded is set; fresh data after
            // that comes only from onResume.
            searchPresenter.initSearch();
            searchPresenter.loadSearchData();
            hasLoaded = true;
        }
    }

    @Override
    protected void initViews() {
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // edtSearchKeyword is null once unbound, so the keyboard is hidden only while
                // views exist; the host activity finishes either way.
                if (edtSearchKeyword != null) {
                    KeyboardUtil.hideSoftInput(edtSearchKeyword, 0);
                }
                activity.finish();
            }
        });
        isPrepared = true;
        loadData();
    }

    @Override
    public void initPresenter() {
        searchPresenter = new DtkSearchPresenterImpl(this);
    }

    /**
     * Trimmed input, or an empty string after unbind; "  lamp " gives "lamp".
     */
    public String getInputKeyword() {
        if (edtSearchKeyword != null) {
            return edtSearchKeyword.getText().toString().trim();
        }
        return "";
    }

    @Override
    public Activity getActivityContext() {
        return activity;
    }

    @Override
    public Intent getActivityIntent() {
        // Reads the host activity's intent, so this needs the fragment attached.
        return activity.getIntent();
    }

    @Override
    public CleanableEditText getSearchEditText() {
        return edtSearchKeyword;
    }

    /**
     * Returns the layout bound to linear_search_keyword_tv_bac, not the history tag group, which
     * is getHistoryListContainer.
     */
    @Override
    public LinearLayout getHistoryContainer() {
        return linearSearchTvBac;
    }

    @Override
    public TextView getSearchKeywordView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconContainer() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getHotListContainer() {
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryListContainer() {
        return linearCategoryList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view returned by BaseFragment's onCreateView; the
        // getters return null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Set once the first load has run and never cleared in this class, so it outlives view
     * recreation for as long as the fragment instance lives.
     */
    private boolean hasLoaded = false;

    @Override
    public LinearLayout getHistoryListContainer() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getHotTagLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryTagLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryTagLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public LinearLayout getClearHistoryContainer() {
        return linearClearHistory;
    }

    @Override
    public RelativeLayout getRelativeWordContainer() {
        return layout_search_word_relative;
    }

    @Override
    public ListView getRelativeWordList() {
        return list_relative_search_word;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the statistics page on each start; onInvisible ends it.
        StatAgent.onPageStart(TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    /**
     * 按关键词开始搜索
     */
    public void searchKeyword(String keyword) {
        // Null or empty keywords are ignored, and the keyword is not trimmed. The record gets act
        // 1 and the keyword as both name and describe.
        if (keyword != null && !keyword.equals("")) {
            Goods_Search_Hot_New hotSearch = new Goods_Search_Hot_New();
            hotSearch.setAct(1);
            hotSearch.setName(keyword);
            hotSearch.setDescribe(keyword);

            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            // Puts the cursor after the text (offset 4 for "lamp") so typing appends.
            edtSearchKeyword.setSelection(keyword.length());
            searchPresenter.searchKeyword(hotSearch);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field, which is why the back handler and getInputKeyword check
        // edtSearchKeyword for null.
        ButterKnife.unbind(this);
    }
    @Override
    public void onPause() {
        super.onPause();
    }
}
