/*
 * Keeps every link clicked in the BbsActivity WebView loading inside that same view.
 */
package com.zensatra.sdk.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BbsWebViewClient extends WebViewClient {
    final BbsActivity activity;

    BbsWebViewClient(BbsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true marks the URL as handled here.
        view.loadUrl(url);
        return true;
    }

}
