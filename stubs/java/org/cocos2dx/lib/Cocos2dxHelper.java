/*
 * Stand-in for the Cocos2d-x engine's helper org.cocos2dx.lib.Cocos2dxHelper (the game engine
 * cannot be had here): the engine's writable folder is the activity's files folder.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {
	public static String getCocos2dxWritablePath() {
		return Cocos2dxActivity.getContext().getFilesDir().getAbsolutePath();
	}
}
