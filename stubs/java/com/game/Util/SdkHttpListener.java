/*
 * Stand-in for the plugin framework's host interface com.game.Util.SdkHttpListener (the framework
 * cannot be had here): the answer to a framework HTTP request, the reply body or an error.
 */
package com.game.Util;

public interface SdkHttpListener {
	void onResponse(String response);
	void onError();
}
