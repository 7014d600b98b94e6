/*
 * Shows a full-screen, centred web page whose URL comes from the "bbsUrl" intent extra. Only the
 * newest instance is kept open. The back key walks back through web history before the activity
 * closes.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.zensatra.sdk.utils.Util;

public class BbsActivity extends BaseActivity {

	private static String bbsUrl = "";

	static BbsActivity instance = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Centres the window at full size. This call also runs Activity.onCreate.
		super.initWindow(savedInstanceState, 1.0f, 1.0f, Gravity.CENTER);

		// Android requires window features to be requested before setContentView, which follows.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		LayoutInflater layoutInflater = getLayoutInflater();
		int jzyx_bbs_layout = Util.getResourceId("jzyx_bbs", "layout");
		View bbsLayout = layoutInflater.inflate(jzyx_bbs_layout, null);
		this.setContentView(bbsLayout);

		// A still-open earlier instance is finished, so only this one stays on screen.
		if(instance != null && !instance.isFinishing()) {
			instance.finish();
		}

		instance = this;

		Bundle extras = this.getIntent().getExtras();
		if(extras != null) {
			if(extras.containsKey("bbsUrl")) {
				// bbsUrl is static, so without this extra the last URL used is loaded again.
				bbsUrl = extras.getString("bbsUrl");
			}
		}

		//jzyx_bbs_window_close
		ImageButton closeBtn = (ImageButton)findViewById(Util.getResourceId("jzyx_bbs_window_close", "id"));
		if(closeBtn != null)
			closeBtn.setOnClickListener(new BbsCloseListener(this));

		this.webView = (WebView)this.findViewById(Util.getResourceId("jzyx_bbs_webview", "id"));

		this.webView.loadUrl(bbsUrl);
		this.webView.setWebViewClient(new BbsWebViewClient(this));
		WebSettings webSetting = this.webView.getSettings();
		// JavaScript is enabled for the page. Wide viewport and overview mode scale it to the
		// screen width.
		webSetting.setJavaScriptEnabled(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // webview can go back
		if ((keyCode == KeyEvent.KEYCODE_BACK))
		{
			// Returns to the previous page while history exists, and only closes the activity when
			// there is none.
			if(this.webView.canGoBack()) {
				this.webView.goBack();
				return true;
			}
			else {
				instance.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * BaseActivity's onBackPressed does nothing, so the finish call below is what closes the
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		instance.finish();
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	private WebView webView;
}
