/*
 * Fetches a page address from the editor/url endpoint and shows that page in the view's WebView.
 * setupWebView wires up error handling, the progress bar and the reload button, so it should run
 * before loadUrl for the first load to be covered. A failed fetch and a failed page load both end
 * in showError. refresh fetches the address again when none has arrived yet, otherwise reloads the
 * page, and in both cases stops the swipe refresh.
 */
package com.melvedor.shoppingguide.page.index.editor.presenter;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonElement;
import com.melvedor.shoppingguide.network.ApiClient;
import com.melvedor.shoppingguide.page.index.editor.IndexEditorView;

import rx.functions.Action1;

/**
 * 小编说：向后台取页面地址，在 web view 中加载，进度条跟随加载进度
 */
public class IndexEditorPresenterImpl implements IndexEditorPresenter {
    private final IndexEditorView view;
    /**
     * Null until the first successful fetch; refresh uses this to choose between fetching again
     * and reloading.
     */
    private String url;

    public IndexEditorPresenterImpl(IndexEditorView view) {
        this.view = view;
    }

    @Override
    public void loadUrl() {
        // Hides any earlier error before a new attempt.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        ApiClient.request(view.getHostActivity(), "editor/url").subscribe(new Action1<JsonElement>() {
            @Override
            public void call(JsonElement data) {
                // Expects a JSON object with a string url field. The address is stored before
                // loading so refresh can reuse it.
                url = data.getAsJsonObject().get("url").getAsString();
                view.getWebView().loadUrl(url);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // 视图已销毁
                if (view.getProgressBar() == null) {
                    return;
                }
                showError();
            }
        });
    }

    @Override
    public void setupWebView() {
        view.getWebView().getSettings().setJavaScriptEnabled(true);
        view.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                showError();
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response) {
                // Only HTTP errors on the main document show the error view; a failing image or
                // script inside the page does not.
                if (request.isForMainFrame()) {
                    showError();
                }
            }
        });
        view.getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                view.getProgressBar().setProgress(newProgress);
                // The bar is visible while progress is under 100 and hidden at 100: 45 shows it,
                // 100 hides it.
                view.getProgressBar().setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUrl();
            }
        });
    }

    @Override
    public void refresh() {
        if (url == null) {
            loadUrl();
        } else {
            view.getErrorReloadLayout().setVisibility(View.GONE);
            view.getWebView().reload();
        }
        // Stops the spinner at once, without waiting for the reload or fetch to finish.
        view.getSwipeLayout().setRefreshing(false);
    }

    private void showError() {
        // Also hides the progress bar so it does not stay visible behind the error layout.
        view.getProgressBar().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
    }
}
