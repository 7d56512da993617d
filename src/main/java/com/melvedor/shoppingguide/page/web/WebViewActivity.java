/*
 * Shows a web page under a title bar. open passes a title and a URL as extras, initData sets the
 * title and loads the URL once the layout exists, and the lifecycle methods pass pause and resume
 * on to the web view.
 */
package com.melvedor.shoppingguide.page.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dataoke.shoppingguide.app369615.R;
import com.melvedor.shoppingguide.ui.activity.base.BaseActivity;

import im.delight.android.webview.AdvancedWebView;

/**
 * 应用内网页：标题栏 + 网页，页内链接在本页打开
 */
public class WebViewActivity extends BaseActivity {

    public static final String INTENT_TITLE = "intent_title";
    public static final String INTENT_URL = "intent_url";

    private AdvancedWebView webView;

    public static void open(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(INTENT_TITLE, title);
        intent.putExtra(INTENT_URL, url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title_bar_title)).setText(intent.getStringExtra(INTENT_TITLE));
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        webView = (AdvancedWebView) findViewById(R.id.web_view);
        // A plain WebViewClient makes link clicks load inside this web view instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(intent.getStringExtra(INTENT_URL));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The web view resumes after the activity and pauses before it.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_left_back) {
            finish();
        }
    }
}
