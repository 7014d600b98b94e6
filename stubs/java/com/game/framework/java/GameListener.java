/* Stand-in for the plugin framework's listener com.game.framework.java.GameListener (the framework cannot be had here). */
package com.game.framework.java;

public interface GameListener {
	void onCallBack(int code, String msg);
}
