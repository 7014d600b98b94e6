/*
 * Main game activity on top of the Cocos2d-x activity. It keeps its one instance in a static field
 * for static callers, reads the app label, starts PluginManager and passes each lifecycle callback
 * on to it. On demand it builds two overlays over the game view: a web page layer with a
 * background, a top bar and a close button, and a video layer. The video calls share state:
 * playVideo resets isVideoEnd, finishVideo sets it once the view is removed, and isLogoEnd reports
 * it. Local notifications are cleared on create and on each resume.
 */
package com.zensatra;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zensatra.plugin.PluginManager;
import com.zensatra.utils.VideoView;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ProjActivity extends Cocos2dxActivity {

	public DisplayMetrics dm;
	/**
	 * Set in onCreate; every static method dereferences it, so a call before onCreate throws a
	 * NullPointerException.
	 */
	static private ProjActivity s_instance = null; 
	static private String s_appName = "";		// 应用名
	private FrameLayout m_webLayout;	// 网页内容布局
	private WebView m_webView;	// 网页
	private FrameLayout videoLayout;
	private VideoView videoView;
	/**
	 * volatile because finishVideo writes it on the UI thread while isLogoEnd may read it from
	 * another thread.
	 */
	public volatile boolean isVideoEnd = false;
	public int videoPos = 0;
	public static native int nativeGetRegionID();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageManager pm = getPackageManager();
		// Assigned first so that the static getters already see this instance during the rest of
		// onCreate, including PluginManager.init.
		s_instance = this;
		
		//应用名
		try {   
			ApplicationInfo ai = pm.getPackageInfo(getPackageName(), 0).applicationInfo;   
			// If the lookup fails, s_appName keeps its previous value.
			s_appName = ai.loadLabel(pm).toString();
		} catch (NameNotFoundException e) {   
		    e.printStackTrace();   
		}
		// 初始化插件
		PluginManager.init(this, savedInstanceState);
		
		// 分辨率
		dm = new DisplayMetrics();
    	// Fills dm with the display size and density; createWebView and playVideo fetch it again
    	// before using it.
    	s_instance.getWindowManager().getDefaultDisplay().getMetrics(s_instance.dm);

    	// 保持屏幕常亮
    	this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //清除本地消息
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.cancelAll();
    }
	
	/**
	 * Builds the overlay on the first call and only shows it again later; it touches views, so it
	 * must run on the UI thread, as JniWrapper.openURL arranges.
	 */
	public void openWebView(final String strUrl) {
    	if (s_instance.getWebLayout() == null) {
    		s_instance.createWebView();
    	} else {
    		s_instance.getWebLayout().setVisibility(View.VISIBLE);
    	}
    	s_instance.getWebView().loadUrl(strUrl);
    	s_instance.getWebView().requestFocus();
	}

    public FrameLayout getWebLayout() {
		return m_webLayout;
	}

	public WebView getWebView() {
		return m_webView;
	}
	
	public static void playVideo(final String file) {
		// These resets happen at once on the caller's thread, before the UI work below has run.
		s_instance.videoPos = 0;
		s_instance.isVideoEnd = false;
		s_instance.runOnUiThread(new Runnable() {
			@Override
            public void run() {
				// The centered container is created only once, but each call adds a new VideoView
				// to it, and finishVideo removes only the latest.
				if (s_instance.videoLayout == null) {
					FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					p.gravity = Gravity.CENTER;
					s_instance.videoLayout = new FrameLayout(s_instance);
					s_instance.addContentView(s_instance.videoLayout, p);
				}
				s_instance.getWindowManager().getDefaultDisplay().getMetrics(s_instance.dm);
				s_instance.videoView = new VideoView(s_instance);
				s_instance.videoView.setData(file);
				s_instance.videoLayout.addView(s_instance.videoView);
				s_instance.videoView.setZOrderOnTop(true);
			}
		});
	}

	public static boolean isLogoEnd() {
		return s_instance.isVideoEnd;
	}

	/**
	 * isVideoEnd turns true only after the UI thread has run this, so isLogoEnd can still return
	 * false just after finishVideo returns. It needs an earlier playVideo, since videoLayout is
	 * created there.
	 */
	public static void finishVideo() {
		s_instance.runOnUiThread(new Runnable() {
            public void run() {
				s_instance.videoLayout.removeView(s_instance.videoView);
				s_instance.isVideoEnd = true;
				s_instance.videoView = null;
            }
        });
	}

	static public ProjActivity getActivity() {
		return s_instance;
	}

	static public String getAppName() {
    	return s_appName;
    }
	
	/**
	 * The layout fills the display, and the web view sits under a top margin of 40 times the
	 * density. The density is cast to int before it is multiplied: at density 2.0 the margin is 80
	 * px, at 1.5 it is 40 px. The top bar and the 50 by 40 close button use the same value.
	 */
	protected void createWebView() {
    	// Create the layout manager as a FrameLayout
		m_webLayout = new FrameLayout(s_instance);
		s_instance.getWindowManager().getDefaultDisplay().getMetrics(s_instance.dm);
    	final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(s_instance.dm.widthPixels, s_instance.dm.heightPixels);
    	layoutParam.gravity = Gravity.TOP;
    	s_instance.addContentView(m_webLayout, layoutParam);
    	
    	// Create the webview
		m_webView = new WebView(s_instance);
    	m_webView.getSettings().setJavaScriptEnabled(true);
		m_webView.getSettings().setSupportZoom(true);
		m_webView.getSettings().setBuiltInZoomControls(true);
    	final FrameLayout.LayoutParams webViewParam = new FrameLayout.LayoutParams(s_instance.dm.widthPixels, s_instance.dm.heightPixels);
    	webViewParam.gravity = Gravity.NO_GRAVITY;
    	webViewParam.setMargins(0, (int)s_instance.dm.density * 40, 0, 0);
		m_webView.setLayoutParams(webViewParam);
    	
    	// Load links inside the webview, ignoring tel: links
		m_webView.setWebViewClient(new WebViewClient() { 
            public boolean shouldOverrideUrlLoading(WebView view, String url)  { 
            	// Any tel: link is swallowed; every other URL loads inside this web view.
            	// Returning true keeps the system from handling the navigation itself.
            	if (url.indexOf("tel:") < 0) {
            		view.loadUrl(url);
            	}
                return true; 
            } 
        });
		
		Context context = getContext();
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        
        ImageView imageView = new ImageView(s_instance);
        // Drawables are found by name at run time; if a name is missing, getIdentifier returns 0.
        imageView.setImageResource(resources.getIdentifier("bkgnd", "drawable", packageName));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Consumes every touch on the background so that none reaches the game view below the
        // overlay.
        imageView.setOnTouchListener(new View.OnTouchListener() {
     	   public boolean onTouch(View v, MotionEvent event) {
     	    	return true;
     	   }
     	});
    	m_webLayout.addView(imageView);
    	// Order of addView sets the stacking: background at the bottom, then the web view, the top
    	// bar, and the close button on top.
    	m_webLayout.addView(m_webView);
    	
        ImageView topBar = new ImageView(s_instance);
        topBar.setImageResource(resources.getIdentifier("topbar", "drawable", packageName));
        topBar.setLayoutParams(new AbsListView.LayoutParams(s_instance.dm.widthPixels, (int)s_instance.dm.density * 40));
        topBar.setScaleType(ImageView.ScaleType.FIT_XY);
        m_webLayout.addView(topBar);
        
        Button button = new Button(s_instance);
        button.setBackgroundResource(resources.getIdentifier("btn", "drawable", packageName));
        // Set the width,height and location for the close button
        final FrameLayout.LayoutParams closeBtnParam = new FrameLayout.LayoutParams(50 * (int)s_instance.dm.density, 40 * (int)s_instance.dm.density);
        closeBtnParam.gravity = Gravity.RIGHT;
        button.setLayoutParams(closeBtnParam);
        button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
    			// Hidden rather than removed, so openWebView can show it again with its existing
    			// WebView; focus goes back to the GL view so game input resumes.
    			m_webLayout.setVisibility(View.INVISIBLE);
    			s_instance.mGLSurfaceView.requestFocus();
			}
		});
        // Add it to the layout
        m_webLayout.addView(button);
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Plugins are told first in most callbacks here, before the base class runs its own
		// handling.
		PluginManager.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onBackPressed() {
		PluginManager.onBackPressed();
		super.onBackPressed();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		PluginManager.onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onDestroy() {
		PluginManager.onDestroy();
		super.onDestroy();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		PluginManager.onNewIntent(intent);
		super.onNewIntent(intent);
	}
	@Override
	public void onPause() {
		PluginManager.onPause();
		super.onPause();
	}
	@Override
	protected void onRestart() {
		PluginManager.onRestart();
		super.onRestart();
	}
	@Override
	public void onResume() {
		// Unlike the other callbacks, the base class resumes first, then notifications are cleared
		// and the plugins are told.
		super.onResume();
        //清除本地消息
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.cancelAll();
		PluginManager.onResume();
	}
	@Override
	protected void onStart() {
		PluginManager.onStart();
		super.onStart();
	}
	@Override
	protected void onStop() {
		PluginManager.onStop();
		super.onStop();
	}
	@Override protected void onRestoreInstanceState(Bundle savedInstanceState)  {
		PluginManager.onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override protected void onSaveInstanceState(Bundle outState)  {
		PluginManager.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}
	
	//取消对其他按键事件的监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back return false without reaching super.
		if(s_instance.m_webLayout != null && m_webLayout.getVisibility()==View.VISIBLE){	// 如果网页开启
			// Back while the page is visible hides it and returns true, so the key goes no
			// further.
			switch(keyCode){
				case KeyEvent.KEYCODE_BACK:
				{
					FrameLayout webLayout = s_instance.getWebLayout();
					if (webLayout != null) {
						webLayout.setVisibility(View.INVISIBLE);
						s_instance.mGLSurfaceView.requestFocus();
					}
					return true;
				}
			}
		}
		return false;
	}
}
