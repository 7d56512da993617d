package im.delight.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stands in for the Android-AdvancedWebView library (im.delight.android.webview): a plain WebView;
 * onResume/onPause, loadUrl, reload and the clients are WebView's own.
 */
public class AdvancedWebView extends WebView {

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
