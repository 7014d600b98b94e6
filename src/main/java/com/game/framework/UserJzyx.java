package com.game.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zensatra.sdk.core.JZYXSDK;

import java.util.Hashtable;

/**
 * The channel's user plugin. The framework creates it with the game activity; it starts the SDK
 * through JzyxWrapper with the SDK values from the manifest, and hands every result code the
 * wrapper gives on to the framework.
 */
public class UserJzyx implements InterfaceUser {
	private static final String LOG_TAG = "UserJzyx";
	private static final String[] SDK_KEYS = {"JZYXAppId", "JZYXAppKey", "JZYXGameId", "JZYXServerId"};
	
	private Context mContext = null;
	private JzyxWrapper mWrapper = JzyxWrapper.getInstance();
	
	private ILoginCallback mListener = new ILoginCallback() {
		@Override
		public void onSuccessed(int code, String msg) {
			actionResult(code, msg);
		}
		@Override
		public void onFailed(int code, String msg) {
			actionResult(code, msg);
		}
	};
	
	public UserJzyx(Context context) {
		mContext = context;
		mWrapper.initSDK(mContext, getSdkInfo(), this, mListener);
	}
	
	//manifest中的SDK参数
	private Hashtable<String, String> getSdkInfo() {
		Hashtable<String, String> cpInfo = new Hashtable<String, String>();
		try {
			Bundle meta = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
			for (String key : SDK_KEYS) {
				// numeric values (the game and server ids) come as numbers
				Object value = (meta != null) ? meta.get(key) : null;
				cpInfo.put(key, (value != null) ? value.toString() : "");
			}
		} catch (PackageManager.NameNotFoundException e) {
			PluginHelper.LogE(LOG_TAG, "getSdkInfo exception", e);
		}
		return cpInfo;
	}
	
	public void actionResult(int code, String msg) {
		UserWrapper.onActionResult(this, code, msg);
	}
	
	@Override
	public void login() {
		mWrapper.userLogin(mListener);
	}
	
	@Override
	public void logout() {
		JZYXSDK.getInstance().logout();
	}
	
	@Override
	public boolean isLogined() {
		return mWrapper.isLogined();
	}
	
	@Override
	public String getUserID() {
		return mWrapper.getUserID();
	}
}
