/*
 * Connects the game's plugin framework to the JZYX SDK for setup, login and logout, through one
 * shared instance that holds the login state and user id. initSDK must run first: it stores the
 * context and adapters, hooks activity lifecycle events, and posts SDK setup to the main thread.
 * userLogin then opens the SDK login and passes the SDK uid and token to getAccessToken, which
 * asks the server for the final uid. Results reach the caller as ILoginCallback codes, while
 * logout results go through the stored user adapter.
 */
package com.game.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.game.Util.SdkHttpListener;
import com.zensatra.sdk.core.Constants;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.core.OnResultListener;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class JzyxWrapper {
	private static final String LOG_TAG = "JzyxWrapper";
	private static final String PLUGIN_VERSION = "2.1.7_2.5";
	private static final String SDK_VERSION = "2.5"; //sdk_version
	private static final String PLUGIN_ID = "282"; //plugin_id
	private static final String CHANNEL = "jzyx"; //channel
	
	/**
	 * Created by getInstance on first use; every later call returns this same object, so the
	 * fields below are shared by all callers.
	 */
	private static JzyxWrapper mInstance = null;
	private UserJzyx mUserAdapter = null;
	private IAPOnlineJzyx mIAPAdapter = null;
	
	private boolean mDebug = false;
	private Context mContext = null;
	private boolean isLogined = false;
	private boolean isInited = false;
	
	private String sUid = ""; //先获取sdk的uid，然后再去获取access_token，也要用到的uid
	private String token = ""; //获取access_token用到的字段
	
	public static JzyxWrapper getInstance() {
		if(mInstance==null) {
			mInstance = new JzyxWrapper();
		}
		return mInstance;
	}
	
	/**
	 * The adapter is recorded before the isInited check, so a second call from the other adapter
	 * kind is still stored even though setup is skipped. isInited turns true before the SDK
	 * answers, so repeat calls return early while setup is pending. A failed init resets it, so a
	 * later call runs setup again.
	 */
	public boolean initSDK(Context ctx, Hashtable<String, String> cpInfo, Object userAdapter, ILoginCallback listener) {
		//判断通过adapter来设置
		if(userAdapter instanceof InterfaceUser) {
			mUserAdapter = (UserJzyx)userAdapter;
		}else if(userAdapter instanceof InterfaceIAP) {
			mIAPAdapter = (IAPOnlineJzyx)userAdapter;
		}
		
		if(isInited) {
			return isInited;
		}
		isInited = true;
		//进行初始化init操作;如果初始化失败，则回调失败函数
		mContext = ctx;
		mDebug = PluginHelper.getDebugModeStatus();
		
		final String appId = cpInfo.get("JZYXAppId");
		final String appKey = cpInfo.get("JZYXAppKey");
		final String gameId = cpInfo.get("JZYXGameId");
		final String serverId = cpInfo.get("JZYXServerId");
		
		//设置activity生命周期回调方法
		setActivityCallback();
		//在UI线程中操作
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// The listener gets code 0 or 1 later, from this SDK callback, not from the value
				// initSDK returns.
				JZYXSDK.getInstance().initSDK((Activity)mContext, appId, appKey, gameId, serverId, PluginHelper.getApplicationOrientation(), mDebug, new OnResultListener() {
					@Override
					public void onResult(Constants jzyxActionResult, String msg) {
						if (Constants.JZYX_ACTION_RET_INIT_SUCCESS == jzyxActionResult) {
							isInited = true;//初始化成功
							listener.onSuccessed(0, "init success");
						} else {
							isInited = false;//初始化失败
							listener.onFailed(1, "init fail");
						}
						
					}
				});
				
				//设置游戏渠道
				JZYXSDK.getInstance().setChannelId(getChannelId());
				//设置登出监听器
				JZYXSDK.getInstance().setLogoutResultListener(new OnResultListener() {
					@Override
					public void onResult(Constants jzyxActionResult, String msg) {
						// Logout is reported as code 7 or 8 through mUserAdapter, the adapter last
						// passed as an InterfaceUser, not through an ILoginCallback.
						if (Constants.JZYX_ACTION_RET_LOGOUT_SUCCESS == jzyxActionResult) {
							isLogined = false;//登出成功
							mUserAdapter.actionResult(7, "logout success");
						} else {
							mUserAdapter.actionResult(8, "logout fail");
						}
					}
				});
			} 
		});
		
		return isInited;
	}
	
	//执行登录操作
	public void userLogin(final ILoginCallback listener) {
		//在UI线程中操作，显示login界面
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// On success the SDK message is JSON with uid and token. Both are kept in fields
				// because getAccessToken reads them from there, not from parameters.
				JZYXSDK.getInstance().login(new OnResultListener() {
					@Override
					public void onResult(Constants jzyxActionResult, String msg) {
						if (Constants.JZYX_ACTION_RET_LOGIN_SUCCESS == jzyxActionResult) {
							try{
								JSONObject result = new JSONObject(msg);
								//从sdk登陆成功，返回的uid为sUid，继续
								sUid = result.getString("uid");
								token = result.getString("token");
								
								getAccessToken(listener);
							}catch(JSONException e) {
								// A message lacking uid or token lands here and is reported as
								// login failure code 5.
								LogE("parse json exception", e);
								isLogined = false;
								listener.onFailed(5, "login fail,parse json exception");
							}
						} else if (Constants.JZYX_ACTION_RET_LOGIN_CANCEL == jzyxActionResult) {
							// Cancel has its own code 6, so callers can tell it apart from failure
							// code 5.
							isLogined = false;
							listener.onFailed(6, "login cancel");
						} else {
							isLogined = false;
							listener.onFailed(5, "login fail");
						}
					}
				});
			}
		});
	}
	
	//基于http协议，获取服务器的access token
	public void getAccessToken(final ILoginCallback listener) {
		// Hashtable rejects null values. sUid and token start as empty strings and are filled from
		// the login JSON before this request is built.
		Hashtable<String, String> codeInfo = new Hashtable<String, String>();
		codeInfo.put("plugin_id", getPluginId());
		codeInfo.put("channel", CHANNEL);
		codeInfo.put("uid", sUid);
		codeInfo.put("token", token);
		
		LogD("getAccessTokenParams:" + codeInfo.toString());
		UserWrapper.getAccessToken(mContext, codeInfo, new SdkHttpListener() {
			@Override
		    public void onResponse(String response) {
				LogD("getAccessToken response:" + response);
				 try {
					 JSONObject jsonObj = new JSONObject(response);
					 String status = jsonObj.optString("status");
					 // On status ok the server's common.uid replaces the SDK uid, so getUserID
					 // returns the server value from then on. ext goes to the caller with code 2.
					 if(status != null && status.equals("ok")) {
						isLogined = true; //说明login成功
						sUid = jsonObj.getJSONObject("common").optString("uid");
						String ext = jsonObj.optString("ext");
						if (ext == null) {
							ext = "";
						}
						listener.onSuccessed(2, ext);
					 }else{
						isLogined = false;
						// getJSONObject throws when data is absent, and the catch below turns that
						// into code 5. The two parts are joined with no separator, e.g. error_no
						// 1001 and error bad give error_no=1001error=bad.
						String errorCode = jsonObj.getJSONObject("data").optString("error_no");
						String error = jsonObj.getJSONObject("data").optString("error");
						listener.onFailed(5, "error_no=" + errorCode + "error=" + error);
					 }
		          }catch (Exception e) {
		        	  LogE("getAccessToken response error", e);
		        	  isLogined = false;
		        	  listener.onFailed(5, "getAccessToken error");
		        } 
		    }
			@Override
		    public void onError() {
				// Request failure: login state is cleared and code 5 is reported.
				isLogined = false;
				listener.onFailed(5, "getAccessToken onError");
		    }
		});
	}
	
	//获取游戏渠道
	private String getChannelId() {
		String channelId = "";
		try {
			// Reads the ASC_ChannelID entry from the app's manifest meta-data. Bundle.getString
			// gives null when the key is absent, so the result can be null as well as the empty
			// default.
			ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			channelId = appInfo.metaData.getString("ASC_ChannelID");
		} catch (PackageManager.NameNotFoundException exception) {
			LogE("getChannelId exception", exception);
		}
		return channelId;
	}
	
	public String getPluginVersion() {
		return PLUGIN_VERSION;
	}
	public String getSDKVersion() { 
		return SDK_VERSION;
	}
	public String getPluginId() {
		return PLUGIN_ID;
	}
	public String getUserID() {
		return sUid;
	}
	public boolean isLogined() {
		return isLogined;
	}
	public boolean isInited() {
		return isInited;
	}
	
	protected void setActivityCallback() {
		// Resume and pause drive the SDK floating view and destroy removes it; the other lifecycle
		// events do nothing.
		PluginWrapper.setActivityCallback(new IActivityCallback() {
			@Override
			public void onResume() {
				JZYXSDK.getInstance().floatOnResume();
			}
			
			@Override
			public void onPause() {
				JZYXSDK.getInstance().floatOnPause();
			}
			
			@Override
			public void onDestroy() {
				//移除float view;
				JZYXSDK.getInstance().removeView();
			}  
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
			}
			@Override
			public void onNewIntent(Intent intent) {
			}
			@Override
			public void onRestart() {
			}
			@Override
			public void onStop() {
			}
		});
	}
	
	/**
	 * Uses the logging overload without a throwable when e is null.
	 */
	protected void LogE(String msg, Exception e) {
		if(e==null) {
			PluginHelper.LogE(LOG_TAG, msg);
		}else{
			PluginHelper.LogE(LOG_TAG, msg, e);
		}
	}
	
	protected void LogD(String msg) {
		// An exception from debug logging goes to LogE instead of reaching the caller.
		try {
			PluginHelper.LogD(LOG_TAG, msg);
		} catch (Exception e) {
			LogE("LogD error", e);
		}
	}
}
