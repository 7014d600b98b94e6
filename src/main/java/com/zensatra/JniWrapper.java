/*
 * Static bridge that routes requests to the running ProjActivity: opening a URL in its in-app web
 * view or an outside viewer, starting and ending a video, polling whether the video has ended, and
 * scheduling or cancelling local notifications through MessagePush. Each method looks the activity
 * up again through getActivity, so ProjActivity.onCreate must have run before any of them is
 * called.
 */
package com.zensatra;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;

import com.zensatra.utils.MessagePush;

public class JniWrapper {
	
	private static native boolean progress(int progress);
	
	public static void openURL(final String strUrl, boolean bUI) {
		final Activity act = getActivity();
    	// When bUI is true the URL opens in the in-app web view, whose views must be built on the
    	// UI thread; otherwise it goes to whatever app handles ACTION_VIEW.
    	if (bUI) {
    		act.runOnUiThread(new Runnable() {
    			public void run() {
    		    	getActivity().openWebView(strUrl);
    			}
    		});
    	} else {
    		Uri uri = Uri.parse(strUrl);
    		Intent it = new Intent(Intent.ACTION_VIEW, uri);
    		act.startActivity(it);
    	}
	}
	
	public static boolean openFacebook(String packageName, String url) {
		boolean ret = false;
		Activity act = getActivity();
		PackageManager pm = act.getPackageManager();   
		try {
	        ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
	        if (ai.enabled) {   
	            Uri uri = Uri.parse(url);
				act.startActivity(new Intent(Intent.ACTION_VIEW, uri));   
	        }   
	        // ret becomes true whenever the package is installed, even when it is disabled and
	        // nothing was started; only a missing package gives false.
	        ret = true;
	    } catch (NameNotFoundException e) {
	        e.printStackTrace();   
	    }   
	
		return ret;
	}
	
	public static void playVideo(String file) {
    	getActivity().playVideo(file);
	}

	public static boolean isLogoEnd() {
        return getActivity().isLogoEnd();		
	}

	public static void finishVideo() {
		getActivity().finishVideo();
	}
	
	private static ProjActivity getActivity() {
		return ProjActivity.getActivity();
	}

	public static void localNotificate(int msgOff, int msgId, String msgStr) {
        // msgId and msgOff swap places here: MessagePush takes the id before the offset.
        MessagePush.registerLocalNotification(getActivity(), msgId, msgOff, msgStr);
	}
	
	public static void repeatNotificate(int msgOff, int msgId, int msgInterval, String msgStr) {
        MessagePush.registerRepeatNotification(getActivity(), msgId, msgOff, msgInterval, msgStr);
	}

	public static void cancelLocalNotificate(int msgId) {
        MessagePush.cancelLocalNotification(getActivity(), msgId);
	}
	
	private static native boolean nativeIsDebug();

}
