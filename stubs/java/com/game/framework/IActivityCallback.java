/*
 * Stand-in for the plugin framework's host interface com.game.framework.IActivityCallback (the
 * framework cannot be had here): the activity events a plugin gets through PluginWrapper.
 */
package com.game.framework;

import android.content.Intent;

public interface IActivityCallback {
	void onActivityResult(int requestCode, int resultCode, Intent data);
	void onResume();
	void onPause();
	void onDestroy();
	void onNewIntent(Intent intent);
	void onRestart();
	void onStop();
}
