/*
 * Contract for the web page screen: fetch its address, configure the web view, and refresh.
 */
package com.melvedor.shoppingguide.page.index.editor.presenter;

public interface IndexEditorPresenter {
    void loadUrl();

    void setupWebView();

    void refresh();
}
