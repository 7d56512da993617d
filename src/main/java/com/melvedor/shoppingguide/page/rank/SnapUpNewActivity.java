/*
 * Hosts the snap-up ranking page: a titled screen with a back button, a custom tab strip and a
 * view pager, whose tabs are built by a presenter that reaches the page through
 * SnapUpActivityView. onCreate looks up the pager and the floating counter and button views and
 * stores them in static fields, so list fragments can reach them through static getters without
 * holding the activity. onDestroy clears those fields again. initData inflates the tab strip into
 * the tab container, shows the title passed in the intent, then asks the presenter to build the
 * tabs.
 */
package com.melvedor.shoppingguide.page.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.page.rank.presenter.SnapUpActivityPresenter;
import com.melvedor.shoppingguide.page.rank.presenter.SnapUpActivityPresenterImpl;
import com.melvedor.shoppingguide.ui.activity.base.BaseActivity;
import com.melvedor.shoppingguide.ui.widget.HackyViewPager;
import com.melvedor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.melvedor.shoppingguide.util.PageStatUtil;

public class SnapUpNewActivity extends BaseActivity implements SnapUpActivityView {
    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initListeners() {
    }

    private SnapUpActivityPresenter presenter;

    @Override
    public BaseActivity asBaseActivity() {
        return this;
    }

    @Override
    public void initPresenter() {
        presenter = new SnapUpActivityPresenterImpl(this);
    }

    @Bind(R.id.linear_snap_up_back)
    LinearLayout linear_snap_up_back;
    @Bind(R.id.tv_snap_up_new_title)
    TextView tv_snap_up_new_title;
    @Bind(R.id.img_snap_up_new_title)
    ImageView img_snap_up_new_title;
    @Bind(R.id.tab)
    FrameLayout tab;
    private String title = "Title";
    private CustomTabLayout tabLayout;
    /**
     * Static fields are overwritten by every onCreate, so with several instances the last one
     * created wins. They are null before the first onCreate and after onDestroy.
     */
    public static HackyViewPager viewPager;
    private static TextView currentNumView;
    private static TextView totalNumView;
    private static LinearLayout floatNumLayout;
    private static LinearLayout floatToTopLayout;
    private static RelativeLayout floatButtonLayout;


    public static RelativeLayout getFloatButtonLayout() {
        return floatButtonLayout;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static TextView getCurrentNumView() {
        return currentNumView;
    }

    public static TextView getTotalNumView() {
        return totalNumView;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_snap_up_new;
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        // The tab strip must be added to the container before the lookup below, which searches
        // only inside it, and getTabLayout returns null until then.
        tab.addView(LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.layout_indicator_custom_tab_snap_up, tab, false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(15.0f, 15.0f);
        // Replaces the "Title" default with the intent_title extra.
        title = intent.getStringExtra("intent_title");
        tv_snap_up_new_title.setText(title);
        // This runs after tabLayout is assigned, because the presenter reaches the tab layout
        // through getTabLayout.
        presenter.initTabs();
        // The activity itself is the listener, and onClick closes the page only for the back view
        // and ignores any other id.
        linear_snap_up_back.setOnClickListener(this);
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    public void finishPage() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_snap_up_back:
                finishPage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups run after super.onCreate and search whichever content view is set by then.
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        currentNumView = (TextView) findViewById(R.id.tv_float_btn_num_current);
        totalNumView = (TextView) findViewById(R.id.tv_float_btn_num_total);
        floatNumLayout = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        floatButtonLayout = (RelativeLayout) findViewById(R.id.relative_float_btn);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static views would otherwise keep this closed page's views.
        viewPager = null;
        currentNumView = totalNumView = null;
        floatNumLayout = floatToTopLayout = null;
        floatButtonLayout = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is recorded on every resume, so each return to it counts again.
        PageStatUtil.recordPage(getApplicationContext(), "\u699c\u5355");
    }
}
