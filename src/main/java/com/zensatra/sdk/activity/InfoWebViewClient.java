/*
 * Keeps every link clicked in the InfoActivity WebView loading inside that same view.
 */
package com.zensatra.sdk.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InfoWebViewClient extends WebViewClient {
    final InfoActivity activity;

    InfoWebViewClient(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true marks the URL as handled here.
        view.loadUrl(url);
        return true;
    }

}
