/*
 * Stand-in for the plugin framework's host interface com.game.framework.ILoginCallback (the
 * framework cannot be had here): a plugin step's outcome, a result code and its message.
 */
package com.game.framework;

public interface ILoginCallback {
	void onSuccessed(int code, String msg);
	void onFailed(int code, String msg);
}
