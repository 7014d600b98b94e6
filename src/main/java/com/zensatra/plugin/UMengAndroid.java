/*
 * Handles UMeng push for the app in two stages. The Context overload of onCreate registers the
 * device and stores the token that registration returns. The Activity overload reports app start.
 * getDeviceToken exposes that token, which stays "" until a registration succeeds.
 */
package com.zensatra.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class UMengAndroid {
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 单例模式
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private static UMengAndroid _instanceUMengAndroid = null;

    public static UMengAndroid getInstance() {
        if(_instanceUMengAndroid == null)
            _instanceUMengAndroid = new UMengAndroid();
        return _instanceUMengAndroid;
    }

    public static boolean isEnable() { return (_instanceUMengAndroid != null); }

    private UMengAndroid(){}

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // AppEntry 中的函数
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void onCreate(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setDebugMode(false);
        // Registration reports back through this callback, so the token is only known once
        // onSuccess has run.
        pushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                Log.d("my", deviceToken);
                // Stored statically so that getDeviceToken can return it from anywhere.
                _deviceToken = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
                // A failure is only logged, and any earlier token is kept.
                Log.d("my", s);
                Log.d("my", s1);
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // AppDelegate 中的函数
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        PushAgent pushAgent = PushAgent.getInstance(activity);
        pushAgent.onAppStart();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 对外提供的接口
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private static String _deviceToken = "";

    /**
     * The null guard means callers always get a string, never null.
     */
    public static String getDeviceToken() { return (_deviceToken != null) ? _deviceToken : ""; }
}
