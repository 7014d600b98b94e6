/*
 * Entry point to the native plugin framework: one lazily created instance loads the native
 * library, and every other method forwards to a static native method. init must run before the
 * queries, since it passes the app credentials to native code and then loads the plugins; release
 * unloads them. The getters and Exist queries return whatever the native layer reports.
 */
package com.game.framework.java;

import android.app.Activity;

import com.game.framework.PluginHelper;
import com.game.framework.PluginWrapper;

public final class Game {
	final static private String TAG = "Game";
	
	static private Game _instance = null;
	
	/**
	 * The PluginProtocol library is loaded only when PluginWrapper has no Cocos Play bridge. The
	 * native methods below cannot be called until a library providing them is loaded.
	 */
	private Game() {
		if (PluginWrapper.getCocosPlayBridge() == null) {
			System.loadLibrary("PluginProtocol");	
		}
	}
	
	/**
	 * Single shared instance created on first call, so this path loads the library at most once.
	 */
	static public Game getInstance() {
		if (_instance == null) {
			_instance = new Game();
		}
		return _instance;
	}
	
	/**
	 * Initialize plugin framework.
	 */
	public void init(Activity context, String appId, String appKey, String gameKey, String custom) {
		// Order matters: PluginWrapper is set up with the activity first, then the native side
		// gets the credentials and custom string, and only then are plugins loaded.
		PluginHelper.LogD(TAG, "initPluginSystem...");
		PluginWrapper.init(context);
		nativeInit(appId, appKey, gameKey, custom);
		nativeLoadPlugins();
	}
	/**
	 * Runs the same steps as init, in the same order.
	 */
	@Deprecated
	public void initPluginSystem(Activity context, String appId, String appKey, String gameKey, String custom) {
		PluginHelper.LogD(TAG, "initPluginSystem...");
		//初始化PluginWrapper
		PluginWrapper.init(context);
		//设置game framework的输入参数
		nativeInit(appId, appKey, gameKey, custom);
		//init plugin...
		nativeLoadPlugins();
	}
	
	/**
	 * Release plugin framework.
	 */
	public void release() {
		// Undoes the plugin load done by init.
		nativeUnLoadPlugins();
	}
	
	public String getFrameworkVersion() {
		return nativeGetFrameworkVersion();
	}
	public String getChannelId() {
		return nativeGetChannelId();
	}
	public String getCustomParam() {
		return nativeGetCustomParam();
	}
	public boolean isAnaylticsEnabled() {
		return nativeIsAnaylticsEnabled();
	}
	public void setIsAnaylticsEnabled(boolean isEnabled) {
		nativeSetIsAnaylticsEnabled(isEnabled);
	}
	
	/**
	 * Each query below asks the native layer and keeps no Java-side cache, so it reflects the
	 * state at the moment of the call.
	 */
	public boolean isAdTrackingPluginExist() {
		return nativeIsAdTrackingPluginExist();
	}
	public boolean isAdsPluginExist() {
		return nativeIsAdsPluginExist();
	}
	public boolean isAnalyticsPluginExist() {
		return nativeIsAnalyticsPluginExist();
	}
	public boolean isCrashPluginExist() {
		return nativeIsCrashPluginExist();
	}
	public boolean isCustomPluginExist() {
		return nativeIsCustomPluginExist();
	}
	public boolean isIAPPluginExist() {
		return nativeIsIAPPluginExist();
	}
	public boolean isPushPluginExist() {
		return nativeIsPushPluginExist();
	}
	public boolean isRECPluginExist() {
		return nativeIsRECPluginExist();
	}	
	public boolean isSharePluginExist() {
		return nativeIsSharePluginExist();
	}
	public boolean isSocialPluginExist() {
		return nativeIsSocialPluginExist();
	}
	public boolean isUserPluginExist() {
		return nativeIsUserPluginExist();
	}
	
	private native static String nativeGetFrameworkVersion();
	private native static String nativeGetChannelId();
	private native static String nativeGetCustomParam();
	private native static boolean nativeIsAnaylticsEnabled();
	private native static void nativeSetIsAnaylticsEnabled(boolean isEnabled);
	
	private native static boolean nativeIsAdTrackingPluginExist();
	private native static boolean nativeIsAdsPluginExist();
	private native static boolean nativeIsAnalyticsPluginExist();
	private native static boolean nativeIsCrashPluginExist();
	private native static boolean nativeIsCustomPluginExist();
	private native static boolean nativeIsIAPPluginExist();
	private native static boolean nativeIsPushPluginExist();
	private native static boolean nativeIsRECPluginExist();
	private native static boolean nativeIsSharePluginExist();
	private native static boolean nativeIsSocialPluginExist();
	private native static boolean nativeIsUserPluginExist();
	
	private native static void nativeInit(String appId, String appKey, String gameKey, String custom);
	private native static void nativeLoadPlugins();
	private native static void nativeUnLoadPlugins();
}
