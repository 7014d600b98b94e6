/*
 * Stand-in for the plugin framework's host class com.game.framework.PluginHelper (the framework
 * cannot be had here): logging, and the app's debug flag and orientation for plugins.
 */
package com.game.framework;

import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.util.Log;

public class PluginHelper {
	public static void LogD(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void LogE(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void LogE(String tag, String msg, Exception e) {
		Log.e(tag, msg, e);
	}

	/** True when the app is built debuggable. */
	public static boolean getDebugModeStatus() {
		return (PluginWrapper.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/** The activity's orientation as the SDK names it: "landscape" or "portrait". */
	public static String getApplicationOrientation() {
		int orientation = PluginWrapper.getContext().getResources().getConfiguration().orientation;
		return orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";
	}
}
