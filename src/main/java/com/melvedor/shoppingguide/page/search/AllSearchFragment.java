/*
 * Shows the all-goods search page: it inflates fragment_search_all, binds its header views and
 * wires the back button. Search work goes to an AllSearchPresenterImpl, which reaches the views
 * through the AllSearchView getters. Each time the page starts, it compares the clipboard with the
 * last clipboard keyword stored in SettingsPrefs; for new, non-empty text it offers a dialog that
 * searches that text. initSearch runs only once the fragment is both visible and prepared, and
 * initViews sets prepared before calling loadData, so the presenter must already exist by then.
 */
package com.melvedor.shoppingguide.page.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.melvedor.shoppingguide.page.search.presenter.AllSearchPresenter;
import com.melvedor.shoppingguide.page.search.presenter.AllSearchPresenterImpl;
import com.melvedor.shoppingguide.storage.prefs.SettingsPrefs;
import com.melvedor.shoppingguide.ui.fragment.base.BaseFragment;
import com.melvedor.shoppingguide.ui.widget.CleanableEditText;
import com.melvedor.shoppingguide.ui.widget.dialog.CustomDialog;
import com.melvedor.shoppingguide.util.system.ClipboardUtil;
import com.melvedor.shoppingguide.util.system.KeyboardUtil;
import com.xckj.stat.sdk.core.StatAgent;

public class AllSearchFragment extends BaseFragment implements
        com.aspsine.swipetoloadlayout.OnRefreshListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, AllSearchView {
    private static String TAG = AllSearchFragment.class.getSimpleName();
    private AllSearchPresenter searchPresenter;
    @Bind(R.id.linear_left_back)LinearLayout linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)LinearLayout linearSearchEditBac;
    @Bind(R.id.linear_search_keyword_tv_bac)LinearLayout linearSearchTvBac;
    @Bind(R.id.edt_search_keyword)CleanableEditText edtSearchKeyword;
    @Bind(R.id.tv_search_keyword)TextView tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search_all)LinearLayout linearRightIconSearchAll;
    /**
     * Stores index in the fragment arguments under category_tag; Android keeps those arguments
     * across fragment recreation.
     */
    public static AllSearchFragment newInstance(String index) {
        Bundle args = new Bundle();
        args.putString("category_tag", index);
        AllSearchFragment fragment = new AllSearchFragment();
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
        // hasResumed is true only after onStart has run since the last onInvisible, so this
        // repeats the check onStart just did. The repeat shows no second dialog because onStart
        // already stored the text it prompted for.
        if (hasResumed) {
            checkClipboardKeyword();
        }
    }

    @Override
    public void onItemClick(int position) {}

    @Override
    public void onRefresh() {}
    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends the statistics page only if BaseFragment marked it started. Clearing hasResumed
        // makes a later resume without a new onStart skip the clipboard check.
        if (isStatStarted)
            StatAgent.onPageEnd();
        hasResumed = false;
    }

    @Override
    protected void loadData() {
        // isPrepared is set only in initViews, after the back button is wired. There is no loaded
        // flag here, so initSearch runs again on every call that finds both flags true.
        if (isFragmentVisible && isPrepared) {
            searchPresenter.initSearch();
        }
    }

    @Override
    protected void initViews() {
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // edtSearchKeyword is null after ButterKnife.unbind, so the keyboard is hidden
                // only while views are bound; the activity finishes either way.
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
        searchPresenter = new AllSearchPresenterImpl(this);
    }

    /**
     * Returns the trimmed text, or an empty string once the views are unbound; for example "  bag
     * " gives "bag".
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
    public CleanableEditText getSearchEditText() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getHistoryContainer() {
        // Hands the presenter the layout bound to linear_search_keyword_tv_bac.
        return linearSearchTvBac;
    }

    @Override
    public TextView getSearchKeywordView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconContainer() {
        return linearRightIconSearchAll;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view returned by BaseFragment's onCreateView; until then
        // they are null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        checkClipboardKeyword();
        hasResumed = true;
        StatAgent.onPageStart(TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
    }

    /**
     * True between onStart and the next onInvisible; it gates the clipboard check in onResume.
     */
    private boolean hasResumed = false;

    /**
     * 检测粘贴板关键词，弹窗显示
     */
    private void checkClipboardKeyword() {
        String clipboard_keyword_old = SettingsPrefs.getClipboardKeyword();
        String clipboard_keyword_new = ClipboardUtil.getClipboardText();
        // A dialog appears only when the clipboard differs from the stored keyword and is neither
        // null nor empty. Storing the text afterwards means the same text prompts once. Example:
        // stored "shoes" and clipboard "bag" shows a dialog and stores "bag"; the next check finds
        // them equal and shows nothing.
        if (!clipboard_keyword_old.equals(clipboard_keyword_new)) {
            if (clipboard_keyword_new != null && !clipboard_keyword_new.equals("")) {
                //有新的粘贴板关键词 显示弹窗
                showSearchDialog(clipboard_keyword_new);
                SettingsPrefs.setClipboardKeyword(clipboard_keyword_new);
            }
        }
    }

    /**
     * 按关键词开始搜索
     */
    public void searchKeyword(String keyword) {
        // Null or empty keywords are ignored, and the keyword is not trimmed. act 1, with name and
        // describe both set to the keyword, is the same record the clipboard dialog builds.
        if (keyword != null && !keyword.equals("")) {
            Goods_Search_Hot_New hotSearch = new Goods_Search_Hot_New();
            hotSearch.setAct(1);
            hotSearch.setName(keyword);
            hotSearch.setDescribe(keyword);

            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            // Puts the cursor after the last character (offset 3 for "bag") so further typing
            // appends.
            edtSearchKeyword.setSelection(keyword.length());
            searchPresenter.searchKeyword(hotSearch);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field, which is why later callbacks null-check edtSearchKeyword.
        ButterKnife.unbind(this);
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * 显示搜索弹窗
     */
    private void showSearchDialog(final String keyword) {
        // No dialog is built when the fragment has no activity. The message colours part of the
        // title with a foreground span. The positive button dismisses and passes the keyword to
        // searchClipboardKeyword; the negative button only dismisses.
        if (activity != null) {
            String showTitle = "" + keyword + "";
            SpannableString spanString = new SpannableString(showTitle);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(""));
            spanString.setSpan(span, 6, showTitle.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setMessage(spanString);
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Goods_Search_Hot_New hotSearch = new Goods_Search_Hot_New();
                    hotSearch.setAct(1);
                    hotSearch.setName(keyword);
                    hotSearch.setDescribe(keyword);
                    if (searchPresenter != null) {
                        searchPresenter.searchClipboardKeyword(hotSearch);
                    }
                }
            });
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            Dialog dialog = builder.create();
            dialog.show();
        }
    }
}
