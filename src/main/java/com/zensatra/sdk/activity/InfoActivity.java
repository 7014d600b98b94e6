/*
 * Shows a full-screen web page whose address comes from the homeUrl extra, with JavaScript on and
 * the page fitted to the view width. The back key steps through the WebView's history first and
 * closes the activity only when there is no earlier page. A static current field keeps one live
 * instance.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.zensatra.sdk.utils.Util;

public class InfoActivity extends BaseActivity {
    static InfoActivity current;
    /**
     * Static, so an intent without a homeUrl extra reloads the last address given to any instance.
     */
    private static String homeUrl = "";
    private WebView webView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        current.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initWindow(savedInstanceState, 1.0f, 1.0f, Gravity.CENTER);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getLayoutInflater().inflate(Util.getResourceId("jzyx_info", "layout"), null));
        //只允许活跃一个实例
        if (current != null && !current.isFinishing()) {
            current.finish();
        }
        current = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("homeUrl")) {
            homeUrl = extras.getString("homeUrl");
        }
        ImageButton closeButton = (ImageButton) findViewById(Util.getResourceId("jzyx_info_window_close", "id"));
        if (closeButton != null) {
            closeButton.setOnClickListener(new InfoCloseListener(this));
        }
        this.webView = (WebView) findViewById(Util.getResourceId("jzyx_info_webview", "id"));
        this.webView.loadUrl(homeUrl);
        // Page events are handled by InfoWebViewClient, which is given this activity.
        this.webView.setWebViewClient(new InfoWebViewClient(this));
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A wide viewport together with overview mode lets pages laid out for wider screens zoom
        // out to fit the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: after following two links, the first two back presses return through those
            // pages, and only the third finishes the activity.
            if (this.webView.canGoBack()) {
                this.webView.goBack();
                return true;
            }
            // With no history left, the current instance is finished and the event still reaches
            // super.
            current.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
