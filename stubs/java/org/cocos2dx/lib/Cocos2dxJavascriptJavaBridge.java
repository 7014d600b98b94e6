/*
 * Stand-in for the Cocos2d-x engine's JavaScript bridge org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
 * (the game's script engine cannot be had here). It runs no script: it keeps each statement it is
 * given, in order, so a run can see what reached the game's script.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
	private static final List<String> sEvaluated = new ArrayList<String>();

	public static synchronized int evalStringUC(String value) {
		sEvaluated.add(value);
		return 1;
	}

	/** The statements given so far, oldest first. */
	public static synchronized List<String> getEvaluated() {
		return new ArrayList<String>(sEvaluated);
	}
}
