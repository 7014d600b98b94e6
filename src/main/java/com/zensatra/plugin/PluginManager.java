/*
 * Forwards Android lifecycle events to the plugin singletons. Application creation reaches UMeng
 * and Bugly, and activity creation reaches UMeng, ASK and IFlytek. Resume and pause go to ASK and
 * IFlytek, and every other hook goes only to ASK. The singletons are fetched once, when the class
 * is first used.
 */
package com.zensatra.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class PluginManager {
    private static BuglyAndroid _pluginBugly = BuglyAndroid.getInstance();
    private static UMengAndroid _pluginUMeng = UMengAndroid.getInstance();
    private static ASKAndroid _pluginASK = ASKAndroid.getInstance();
    /**
     * UMengAndroid.getInstance and IFlytekAndroid.getInstance never return null, so the null
     * checks below always pass for those two.
     */
    private static IFlytekAndroid _pluginIFlytek = IFlytekAndroid.getInstance();

    /**
     * Receives a Context rather than an Activity, which selects the overload of
     * UMengAndroid.onCreate that registers for push.
     */
    public static void onAppCreate(Context context) {
        if(_pluginUMeng != null) { _pluginUMeng.onCreate(context); }
        if(_pluginBugly != null) { _pluginBugly.onCreate(context); }
    }

    /**
     * Selects the Activity overloads. IFlytekAndroid keeps this activity and later casts it to
     * Cocos2dxActivity.
     */
    public static void init(Activity context, Bundle savedInstanceState) {
        if(_pluginUMeng != null) _pluginUMeng.onCreate(context, savedInstanceState);
        if(_pluginASK != null) _pluginASK.onCreate(context, savedInstanceState);
        if(_pluginIFlytek != null) _pluginIFlytek.onCreate(context, savedInstanceState);
    }

    public static void onBackPressed() {
        if(_pluginASK != null) _pluginASK.onBackPressed();
    }
    public static void onNewIntent(Intent intent) {
        if(_pluginASK != null) _pluginASK.onNewIntent(intent);
    }
    public static void onConfigurationChanged(Configuration newConfig) {
        if(_pluginASK != null) _pluginASK.onConfigurationChanged(newConfig);
    }
    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        if(_pluginASK != null) _pluginASK.onRestoreInstanceState(savedInstanceState);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(_pluginASK != null) _pluginASK.onActivityResult(requestCode, resultCode, data);
    }

    public static void onRestart() {
        if(_pluginASK != null) _pluginASK.onRestart();
    }
    public static void onStart() {
        if(_pluginASK != null) _pluginASK.onStart();
    }
    public static void onResume() {
        if(_pluginASK != null) _pluginASK.onResume();
        if(_pluginIFlytek != null) _pluginIFlytek.onResume();
    }
    public static void onPause() {
        if(_pluginASK != null) _pluginASK.onPause();
        if(_pluginIFlytek != null) _pluginIFlytek.onPause();
    }
    public static void onStop() {
        if(_pluginASK != null) _pluginASK.onStop();
    }
    public static void onDestroy() {
        if(_pluginASK != null) _pluginASK.onDestroy();
    }
    public static void onSaveInstanceState(Bundle outState) {
        if(_pluginASK != null) _pluginASK.onSaveInstanceState(outState);
    }
}
