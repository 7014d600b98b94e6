/*
 * Starts crash reporting for the app. onCreate reads the BUGLY_APPID string from the application's
 * manifest meta-data and passes it to CrashReport.initCrashReport along with the application
 * context. The class is a lazily created singleton, so callers reach onCreate through getInstance.
 */
package com.zensatra.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Wraps Tencent Bugly crash reporting. It starts at application start with the app id from the
 * manifest's meta-data BUGLY_APPID.
 */
public class BuglyAndroid {
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 单例模式
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private static BuglyAndroid _instanceBuglyAndroid = null;

    public static BuglyAndroid getInstance() {
        if(_instanceBuglyAndroid == null)
            _instanceBuglyAndroid = new BuglyAndroid();
        return _instanceBuglyAndroid;
    }

    private BuglyAndroid(){}

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // AppEntry 中的函数
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void onCreate(Context context) {
        // Stays empty when the meta-data is missing, is not a string, or the package lookup fails;
        // initialization still runs with that empty id.
        String appId = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            if(meta != null && meta.getString("BUGLY_APPID") != null) appId = meta.getString("BUGLY_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Bugly", "BUGLY_APPID", e);
        }
        // The third argument, false, turns off Bugly's debug mode.
        CrashReport.initCrashReport(context.getApplicationContext(), appId, false);
    }
}
