/*
 * Java front for the ads plugin: one shared instance forwards show, hide, preload, points and
 * named-function calls to static native methods. Single-argument show, hide and preload use
 * position 1. Native code reports events back through the static onCallBack, which passes them to
 * the listener registered with setListener. The callFunction family invokes plugin functions by
 * name, with optional GameParam arguments packed into a Vector.
 */
package com.game.framework.java;

import java.util.Vector;

public class GameAds {
	final static private String TAG = "GameAds";
	
	static private GameAds _instance = null;
	/**
	 * Static, so one listener serves all callers, and setting a new one replaces the old one.
	 */
	static private GameListener _listener = null;
	
	static public GameAds getInstance() {
		if (_instance == null) {
			_instance = new GameAds();
		}
		return _instance;
	}
	
	/**
	 * Same as showAds(type, 1); e.g. showAds(2) sends type 2 with position 1.
	 */
	public void showAds(int type) {
		nativeShowAds(type, 1);
	}
	
	public void showAds(int type, int position) {
		nativeShowAds(type, position);
	}
	
	/**
	 * Uses the same default position 1 as showAds.
	 */
	public void hideAds(int type) {
		nativeHideAds(type, 1);
	}
	
	public void hideAds(int type, int position) {
		nativeHideAds(type, position);
	}
	
	public boolean isAdTypeSupported(int type) {
		return nativeIsAdTypeSupported(type);
	}
	
	/**
	 * Default position 1 again, matching showAds and hideAds.
	 */
	public void preloadAds(int type) {
		nativePreloadAds(type, 1);
	}
	
	public void preloadAds(int type, int position) {
		nativePreloadAds(type, position);
	}
	
	/**
	 * The listener is stored before native registration, so a callback that arrives during or just
	 * after nativeSetListener already finds it.
	 */
	public void setListener(GameListener listener) {
		_listener = listener;
		nativeSetListener();
	}
	
	/**
	 * Returns the points balance as the native plugin reports it.
	 */
	public float queryPoints() {
		return nativeQueryPoints();
	}
	
	public void spendPoints(int score) {
		nativeSpendPoints(score);
	}
	
	@Deprecated
	public void setDebugMode(boolean debug) {
		nativeSetDebugMode(debug);
	}
	
	public void callFunction(String funcName) {
		nativeCallFunction(funcName);
	}
	
	/**
	 * Varargs are copied in order into a Vector for the native side; zero arguments give an empty
	 * Vector.
	 */
	public void callFunction(String funcName, GameParam... params) {
		Vector<GameParam> vector = new Vector<GameParam>();
		for (GameParam param : params) {
			vector.add(param);
		}
		nativeCallFunctionWithParam(funcName, vector);
	}
	
	/**
	 * The typed variants below repeat this pattern and differ only in the native return type.
	 */
	public int callIntFunction(String funcName) {
		return nativeCallIntFunction(funcName);
	}
	
	public int callIntFunction(String funcName, GameParam... params) {
		Vector<GameParam> vector = new Vector<GameParam>();
		for (GameParam param : params) {
			vector.add(param);
		}
		
		return nativeCallIntFunctionWithParam(funcName, vector);
	}
	
	public float callFloatFunction(String funcName) {
		return nativeCallFloatFunction(funcName);
	}
	
	public float callFloatFunction(String funcName, GameParam... params) {
		Vector<GameParam> vector = new Vector<GameParam>();
		for (GameParam param : params) {
			vector.add(param);
		}
		
		return nativeCallFloatFunctionWithParam(funcName, vector);
	}
	
	public boolean callBoolFunction(String funcName) {
		return nativeCallBoolFunction(funcName);
	}
	
	public boolean callBoolFunction(String funcName, GameParam... params) {
		Vector<GameParam> vector = new Vector<GameParam>();
		for (GameParam param : params) {
			vector.add(param);
		}
		
		return nativeCallBoolFunctionWithParam(funcName, vector);
	}
	
	public String callStringFunction(String funcName) {
		return nativeCallStringFunction(funcName);
	}
	
	public String callStringFunction(String funcName, GameParam... params) {
		Vector<GameParam> vector = new Vector<GameParam>();
		for (GameParam param : params) {
			vector.add(param);
		}
		
		return nativeCallStringFunctionWithParam(funcName, vector);
	}
	
	public String getPluginVersion() {
		return nativeGetPluginVersion();
	}
	
	public String getSDKVersion() {
		return nativeGetSDKVersion();
	}
	
	public boolean isFunctionSupported(String funcName) {
		return nativeIsFunctionSupported(funcName);
	}
	
	// Called from native code
	@SuppressWarnings("unused")
	private static void onCallBack(int code, String msg) {
		// Callbacks that arrive before any listener is set, or after it is set to null, are
		// dropped.
		if (_listener != null) {
			_listener.onCallBack(code, msg); 
		}
	}
	
	private native static void nativeShowAds(int type, int position);
	private native static void nativeHideAds(int type, int position);
	private native static boolean nativeIsAdTypeSupported(int type);
	private native static void nativePreloadAds(int type, int position);
	private native static void nativeSetListener();
	private native static float nativeQueryPoints();
	private native static void nativeSpendPoints(int score);
	private native static void nativeSetDebugMode(boolean debug);
	private native static void nativeCallFunction(String funcName);
	private native static void nativeCallFunctionWithParam(String funcName, Vector<GameParam> params);
	private native static int nativeCallIntFunction(String funcName);
	private native static int nativeCallIntFunctionWithParam(String funcName, Vector<GameParam> params);
	private native static float nativeCallFloatFunction(String funcName);
	private native static float nativeCallFloatFunctionWithParam(String funcName, Vector<GameParam> params);
	private native static boolean nativeCallBoolFunction(String funcName);
	private native static boolean nativeCallBoolFunctionWithParam(String funcName, Vector<GameParam> params);
	private native static String nativeCallStringFunction(String funcName);
	private native static String nativeCallStringFunctionWithParam(String funcName, Vector<GameParam> params);
	private native static String nativeGetPluginName();
	private native static String nativeGetPluginVersion();
	private native static String nativeGetSDKVersion();
	private native static boolean nativeIsFunctionSupported(String funcName);
}
