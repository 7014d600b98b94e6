/*
 * Stand-in for UMeng push's com.umeng.message.PushAgent (the push service cannot be had here).
 * register makes the device token on the device, once, keeps it in the app's preferences and gives
 * it through onSuccess on the main thread.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
	private static PushAgent sInstance = null;
	private Context mContext;
	private boolean mDebug = false;

	private PushAgent(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (sInstance == null) sInstance = new PushAgent(context);
		sInstance.mContext = context.getApplicationContext();
		return sInstance;
	}

	public void setDebugMode(boolean debug) {
		mDebug = debug;
	}

	public void register(final IUmengRegisterCallback callback) {
		SharedPreferences prefs = mContext.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
		String token = prefs.getString("device_token", null);
		if (token == null) {
			token = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").substring(0, 44);
			prefs.edit().putString("device_token", token).commit();
		}
		final String deviceToken = token;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onSuccess(deviceToken);
			}
		});
	}

	public void onAppStart() {
	}
}
