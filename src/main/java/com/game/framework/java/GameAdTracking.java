/*
 * Java front for the ad-tracking plugin: one shared instance whose methods pass their arguments
 * straight to static native methods and return the native result. Event methods send login, pay,
 * register and custom events, with detail maps passed as given. The callFunction family invokes a
 * plugin function by name, with no result or with an int, float, bool or string result, and
 * optional GameParam arguments gathered into a Vector. isFunctionSupported lets a caller check a
 * name before calling it.
 */
package com.game.framework.java;

import java.util.Map;
import java.util.Vector;

public class GameAdTracking {
	static private GameAdTracking instance = null;
	
	/**
	 * Created on first call; later calls return the same object, which keeps no state of its own.
	 */
	static public GameAdTracking getInstance() {
		if (instance == null) {
			instance = new GameAdTracking();
		}
		
		return instance;
	}
	
	/***********************************************************************************************************/
	
	public void onLogin(Map<String, String> details) {
		nativeOnLogin(details);
	}
	
	/**
	 * The details map goes to native code unchanged; its keys are whatever the plugin expects.
	 */
	public void onPay(Map<String, String> details) {
		nativeOnPay(details);
	}
	
	public void onRegister(String userId) {
		nativeOnRegister(userId);
	}
	
	public void trackEvent(String eventName) {
		nativeTrackEvent(eventName);
	}
	
	/**
	 * With details, this overload goes to a separate native entry point rather than passing null
	 * details to the one-argument form.
	 */
	public void trackEvent(String eventName, Map<String, String> details) {
		nativeTrackEventMap(eventName, details);
	}
	
	@Deprecated
	public void setDebugMode(boolean debug) {
		nativeSetDebugMode(debug);
	}
	
	public void callFunction(String funcName) {
		nativeCallFunction(funcName);
	}
	
	/**
	 * Varargs are copied in order into a Vector, the type the native method takes. No arguments
	 * give an empty Vector, and a null array throws NullPointerException in the loop before any
	 * native call.
	 */
	public void callFunction(String funcName, GameParam... params) {
		Vector<GameParam> vector = new Vector<GameParam>();
		for (GameParam param : params) {
			vector.add(param);
		}
		nativeCallFunctionWithParam(funcName, vector);
	}
	
	/**
	 * The int, float, bool and string variants below follow the same pattern and differ only in
	 * the native return type.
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
	
	/**
	 * Lets a caller test a function name before using the callFunction family.
	 */
	public boolean isFunctionSupported(String funcName) {
		return nativeIsFunctionSupported(funcName);
	}
	
	/***********************************************************************************************************/

	private native static void nativeOnLogin(Map<String, String> details);
	private native static void nativeOnPay(Map<String, String> details);
	private native static void nativeOnRegister(String userId);
	private native static void nativeTrackEvent(String eventName);
	private native static void nativeTrackEventMap(String eventName, Map<String, String> details);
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
