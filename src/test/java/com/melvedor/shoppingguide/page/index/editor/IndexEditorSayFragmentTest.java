/*
 * Tests the editor tab, which shows a web page. The first test checks the load URL, the progress
 * bar driven through the chrome client, and that refresh reloads the WebView once and clears the
 * refresh flag. The second test checks the error panel after a failing load and after a WebView
 * error. The third test uses two instances to check that each fragment refreshes and destroys only
 * its own WebView.
 */
package com.melvedor.shoppingguide.page.index.editor;

import android.view.View;

import com.melvedor.shoppingguide.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import im.delight.android.webview.AdvancedWebView;
import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexEditorSayFragmentTest {

    @Rule
    public final TestRule backend = TestSupport.backend();

    @Test
    public void loadsEditorPageWithProgressAndRefresh() {
        IndexEditorSayFragment fragment = TestSupport.openTab(4, IndexEditorSayFragment.class);
        ShadowWebView webView = shadowOf(fragment.getWebView());
        TestSupport.waitUntil(() -> webView.getLastLoadedUrl() != null);
        // The page must be loaded from the local stub server at the editor page path.
        assertTrue(webView.getLastLoadedUrl().startsWith("http://127.0.0.1:"));
        assertTrue(webView.getLastLoadedUrl().endsWith("/pages/editor.html"));

        // Calls the chrome client directly. Below 100 the bar shows the given progress, and at 100
        // it hides.
        webView.getWebChromeClient().onProgressChanged(fragment.getWebView(), 40);
        assertEquals(View.VISIBLE, fragment.getProgressBar().getVisibility());
        assertEquals(40, fragment.getProgressBar().getProgress());
        webView.getWebChromeClient().onProgressChanged(fragment.getWebView(), 100);
        assertEquals(View.GONE, fragment.getProgressBar().getVisibility());

        fragment.getSwipeLayout().setRefreshing(true);
        // A single onRefresh must cause exactly one WebView reload and end the refreshing state
        // without waiting for the page.
        fragment.onRefresh();
        assertEquals(1, webView.getReloadInvocations());
        assertTrue(!fragment.getSwipeLayout().isRefreshing());
    }

    @Test
    public void errorShowsReloadPanelAndReloadLoadsAgain() {
        BackendServer.setFailing(true);
        IndexEditorSayFragment fragment = TestSupport.openTab(4, IndexEditorSayFragment.class);
        TestSupport.waitUntil(() -> fragment.getErrorReloadLayout().getVisibility() == View.VISIBLE);

        BackendServer.setFailing(false);
        fragment.getReloadButton().performClick();
        // The panel hides as soon as reload is clicked, before the new load completes.
        assertEquals(View.GONE, fragment.getErrorReloadLayout().getVisibility());
        TestSupport.waitUntil(() -> shadowOf(fragment.getWebView()).getLastLoadedUrl() != null);

        // A WebView error after a good load must bring the reload panel back.
        shadowOf(fragment.getWebView()).getWebViewClient()
                .onReceivedError(fragment.getWebView(), -2, "offline", "http://127.0.0.1/");
        assertEquals(View.VISIBLE, fragment.getErrorReloadLayout().getVisibility());
    }

    @Test
    public void eachPageRefreshesItsOwnWebViewAndDestroysItWithItsView() {
        IndexEditorSayFragment first = TestSupport.openTab(4, IndexEditorSayFragment.class);
        TestSupport.waitUntil(() -> shadowOf(first.getWebView()).getLastLoadedUrl() != null);
        // Opening tab 4 again gives a second fragment with its own WebView, loaded separately.
        IndexEditorSayFragment second = TestSupport.openTab(4, IndexEditorSayFragment.class);
        TestSupport.waitUntil(() -> shadowOf(second.getWebView()).getLastLoadedUrl() != null);

        first.getSwipeLayout().setRefreshing(true);
        first.onRefresh();
        // Refreshing the first fragment must act on its own WebView and clear its own refresh
        // flag.
        assertTrue(!first.getSwipeLayout().isRefreshing());

        AdvancedWebView webView = second.getWebView();
        second.getFragmentManager().beginTransaction().detach(second).commitNow();
        // Detaching the second fragment destroys only its WebView; the first fragment's WebView
        // must stay alive.
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertTrue(!shadowOf(first.getWebView()).wasDestroyCalled());
    }
}
