package com.zensatra.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.game.framework.PluginWrapper;
import com.game.framework.java.Game;

/**
 * Wraps the plugin framework. onCreate starts it with the values of the manifest's meta-data
 * (ASC_AppId, ASC_AppKey, ASC_GameKey, ASC_Custom); the activity's events then go to the framework,
 * which hands them to the plugins it loaded.
 */
public class ASKAndroid {
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 单例模式
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private static ASKAndroid _instanceASKAndroid = null;

    public static ASKAndroid getInstance() {
        if(_instanceASKAndroid == null)
            _instanceASKAndroid = new ASKAndroid();
        return _instanceASKAndroid;
    }

    private ASKAndroid(){}

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // AppDelegate 中的函数
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Bundle meta = null;
        try {
            meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(meta == null) meta = new Bundle();
        Game.getInstance().init(activity, meta.getString("ASC_AppId", ""), meta.getString("ASC_AppKey", ""),
                meta.getString("ASC_GameKey", ""), meta.getString("ASC_Custom", ""));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) { PluginWrapper.onActivityResult(requestCode, resultCode, data); }
    public void onNewIntent(Intent intent) { PluginWrapper.onNewIntent(intent); }
    public void onRestart() { PluginWrapper.onRestart(); }
    public void onResume() { PluginWrapper.onResume(); }
    public void onPause() { PluginWrapper.onPause(); }
    public void onStop() { PluginWrapper.onStop(); }
    public void onDestroy() { PluginWrapper.onDestroy(); }

    // The framework's plugins have no callback for these.
    public void onBackPressed() {}
    public void onConfigurationChanged(Configuration newConfig) {}
    public void onRestoreInstanceState(Bundle savedInstanceState) {}
    public void onStart() {}
    public void onSaveInstanceState(Bundle outState) {}
}
