/*
 * Application subclass that starts PluginManager once per process, after the base Application
 * setup.
 */
package com.zensatra;

import android.app.Application;

import com.zensatra.plugin.PluginManager;

public class ProjApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PluginManager.onAppCreate(this);
	}
}
