/*
 * Stand-in for the plugin framework's host class com.game.framework.PluginWrapper (the framework
 * cannot be had here). It keeps the game activity, runs work on its main thread, creates the
 * plugins the native library names (initPlugin, called from native code; getPlugin gives the game
 * the one of a type, as the native side's calls reach it) and hands the activity's events to every
 * callback the plugins set since the last init.
 */
package com.game.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PluginWrapper {
	private static final String TAG = "PluginWrapper";
	private static Activity sContext = null;
	private static Handler sMainHandler = null;
	private static final List<IActivityCallback> sCallbacks = new ArrayList<IActivityCallback>();
	private static final List<Object> sPlugins = new ArrayList<Object>();

	public static void init(Activity context) {
		sContext = context;
		sCallbacks.clear();
		sPlugins.clear();
		sMainHandler = new Handler(Looper.getMainLooper());
	}

	public static Context getContext() {
		return sContext;
	}

	/** No Cocos Play runtime hosts this app, so the framework's own native library is used. */
	public static Object getCocosPlayBridge() {
		return null;
	}

	public static void runOnMainThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			sMainHandler.post(runnable);
		}
	}

	public static void setActivityCallback(IActivityCallback callback) {
		sCallbacks.add(callback);
	}

	/** Called from native code: the manifest's meta-data value for key, or "". */
	static String getMetaData(String key) {
		try {
			Bundle meta = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
			String value = (meta != null) ? meta.getString(key) : null;
			return (value != null) ? value : "";
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** Called from native code: a new plugin of the named class, built with the game activity, or null. */
	static Object initPlugin(String className) {
		try {
			Object plugin = Class.forName(className).getConstructor(Context.class).newInstance(sContext);
			sPlugins.add(plugin);
			return plugin;
		} catch (Exception e) {
			PluginHelper.LogE(TAG, "initPlugin " + className, e);
			return null;
		}
	}

	/** The plugin of the given type loaded since the last init, or null. */
	public static <T> T getPlugin(Class<T> type) {
		for (Object plugin : sPlugins) {
			if (type.isInstance(plugin)) return type.cast(plugin);
		}
		return null;
	}

	public static void onResume() {
		for (IActivityCallback callback : new ArrayList<IActivityCallback>(sCallbacks)) callback.onResume();
	}
	public static void onPause() {
		for (IActivityCallback callback : new ArrayList<IActivityCallback>(sCallbacks)) callback.onPause();
	}
	public static void onDestroy() {
		for (IActivityCallback callback : new ArrayList<IActivityCallback>(sCallbacks)) callback.onDestroy();
	}
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (IActivityCallback callback : new ArrayList<IActivityCallback>(sCallbacks)) callback.onActivityResult(requestCode, resultCode, data);
	}
	public static void onNewIntent(Intent intent) {
		for (IActivityCallback callback : new ArrayList<IActivityCallback>(sCallbacks)) callback.onNewIntent(intent);
	}
	public static void onRestart() {
		for (IActivityCallback callback : new ArrayList<IActivityCallback>(sCallbacks)) callback.onRestart();
	}
	public static void onStop() {
		for (IActivityCallback callback : new ArrayList<IActivityCallback>(sCallbacks)) callback.onStop();
	}
}
