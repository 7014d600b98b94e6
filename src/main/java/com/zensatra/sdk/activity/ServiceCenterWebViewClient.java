/*
 * WebView client for the service-center page: it resets the ImageSelection counters whenever a
 * page finishes loading, and keeps navigation inside the WebView except for mailto, geo and tel
 * links, which are sent to an external viewer.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zensatra.sdk.utils.ImageSelection;

final class ServiceCenterWebViewClient extends WebViewClient {

    final ServiceCenterActivity activity;

    ServiceCenterWebViewClient(final ServiceCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        ImageSelection.selectCount = 0;
        ImageSelection.uploadCount = 0;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if ((url != null && url.startsWith("mailto:")) || url.startsWith("geo:")
                || url.startsWith("tel:")) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            this.activity.startActivity(intent);
        } else {
            view.loadUrl(url);
        }
        // Returning true tells the WebView that this method handled the URL, since both branches
        // have already dealt with it.
        return true;
    }

}
