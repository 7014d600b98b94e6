package com.zensatra.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.game.framework.PluginWrapper;
import com.game.framework.java.Game;
import com.zensatra.utils.Device;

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
        Game.getInstance().init(activity, Device.getCustomParam("ASC_AppId"), Device.getCustomParam("ASC_AppKey"),
                Device.getCustomParam("ASC_GameKey"), Device.getCustomParam("ASC_Custom"));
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
