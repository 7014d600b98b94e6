/*
 * Stand-in for the plugin framework's native library libPluginProtocol (the framework cannot be
 * had here), behind the native methods of com.game.framework.java.Game, GameAds and GameAdTracking.
 * nativeInit keeps its values for the getters. nativeLoadPlugins reads, for each plugin type, the
 * manifest meta-data "ASC_<Type>Plugin" (e.g. ASC_UserPlugin) and creates that class through
 * PluginWrapper.initPlugin; the is...PluginExist answers follow what was created. The channel id is
 * the manifest's ASC_ChannelID. No ads or ad-tracking plugin exists here: those calls do nothing.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FRAMEWORK_VERSION "2.1.7"

enum { AD_TRACKING, ADS, ANALYTICS, CRASH, CUSTOM, IAP, PUSH, REC, SHARE, SOCIAL, USER, TYPE_COUNT };
static const char *kTypes[TYPE_COUNT] = { "AdTracking", "Ads", "Analytics", "Crash", "Custom", "IAP", "Push", "REC", "Share", "Social", "User" };

static jobject s_plugins[TYPE_COUNT];
static char *s_appId, *s_appKey, *s_gameKey, *s_custom, *s_channelId;
static jboolean s_analyticsEnabled = JNI_TRUE;

static char *keep(JNIEnv *env, char *old, jstring value) {
	free(old);
	if (value == NULL) return NULL;
	const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
	char *copy = strdup(chars);
	(*env)->ReleaseStringUTFChars(env, value, chars);
	return copy;
}

static jstring str(JNIEnv *env, const char *value) {
	return (*env)->NewStringUTF(env, value ? value : "");
}

/* PluginWrapper.getMetaData(key), a new local string. */
static jstring metaData(JNIEnv *env, jclass wrapper, const char *key) {
	jmethodID get = (*env)->GetStaticMethodID(env, wrapper, "getMetaData", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring jkey = (*env)->NewStringUTF(env, key);
	jstring value = (jstring) (*env)->CallStaticObjectMethod(env, wrapper, get, jkey);
	(*env)->DeleteLocalRef(env, jkey);
	return value;
}

static void unload(JNIEnv *env) {
	for (int i = 0; i < TYPE_COUNT; i++) {
		if (s_plugins[i] != NULL) (*env)->DeleteGlobalRef(env, s_plugins[i]);
		s_plugins[i] = NULL;
	}
}

#define GAME(name) Java_com_game_framework_java_Game_##name

JNIEXPORT void JNICALL GAME(nativeInit)(JNIEnv *env, jclass cls, jstring appId, jstring appKey, jstring gameKey, jstring custom) {
	s_appId = keep(env, s_appId, appId);
	s_appKey = keep(env, s_appKey, appKey);
	s_gameKey = keep(env, s_gameKey, gameKey);
	s_custom = keep(env, s_custom, custom);
	jclass wrapper = (*env)->FindClass(env, "com/game/framework/PluginWrapper");
	jstring channel = metaData(env, wrapper, "ASC_ChannelID");
	s_channelId = keep(env, s_channelId, channel);
}

JNIEXPORT void JNICALL GAME(nativeLoadPlugins)(JNIEnv *env, jclass cls) {
	unload(env);
	jclass wrapper = (*env)->FindClass(env, "com/game/framework/PluginWrapper");
	jmethodID initPlugin = (*env)->GetStaticMethodID(env, wrapper, "initPlugin", "(Ljava/lang/String;)Ljava/lang/Object;");
	for (int i = 0; i < TYPE_COUNT; i++) {
		char key[64];
		snprintf(key, sizeof key, "ASC_%sPlugin", kTypes[i]);
		jstring className = metaData(env, wrapper, key);
		if (className != NULL && (*env)->GetStringUTFLength(env, className) > 0) {
			jobject plugin = (*env)->CallStaticObjectMethod(env, wrapper, initPlugin, className);
			if (plugin != NULL) s_plugins[i] = (*env)->NewGlobalRef(env, plugin);
		}
	}
}

JNIEXPORT void JNICALL GAME(nativeUnLoadPlugins)(JNIEnv *env, jclass cls) { unload(env); }

JNIEXPORT jstring JNICALL GAME(nativeGetFrameworkVersion)(JNIEnv *env, jclass cls) { return str(env, FRAMEWORK_VERSION); }
JNIEXPORT jstring JNICALL GAME(nativeGetChannelId)(JNIEnv *env, jclass cls) { return str(env, s_channelId); }
JNIEXPORT jstring JNICALL GAME(nativeGetCustomParam)(JNIEnv *env, jclass cls) { return str(env, s_custom); }
JNIEXPORT jboolean JNICALL GAME(nativeIsAnaylticsEnabled)(JNIEnv *env, jclass cls) { return s_analyticsEnabled; }
JNIEXPORT void JNICALL GAME(nativeSetIsAnaylticsEnabled)(JNIEnv *env, jclass cls, jboolean enabled) { s_analyticsEnabled = enabled; }

#define EXISTS(name, type) \
	JNIEXPORT jboolean JNICALL GAME(nativeIs##name##PluginExist)(JNIEnv *env, jclass cls) { return s_plugins[type] != NULL; }
EXISTS(AdTracking, AD_TRACKING)
EXISTS(Ads, ADS)
EXISTS(Analytics, ANALYTICS)
EXISTS(Crash, CRASH)
EXISTS(Custom, CUSTOM)
EXISTS(IAP, IAP)
EXISTS(Push, PUSH)
EXISTS(REC, REC)
EXISTS(Share, SHARE)
EXISTS(Social, SOCIAL)
EXISTS(User, USER)

/* GameAds and GameAdTracking: the calls both share, answered as having no plugin. */
#define COMMON(cls) \
	JNIEXPORT void JNICALL Java_com_game_framework_java_##cls##_nativeSetDebugMode(JNIEnv *env, jclass c, jboolean debug) {} \
	JNIEXPORT void JNICALL Java_com_game_framework_java_##cls##_nativeCallFunction(JNIEnv *env, jclass c, jstring f) {} \
	JNIEXPORT void JNICALL Java_com_game_framework_java_##cls##_nativeCallFunctionWithParam(JNIEnv *env, jclass c, jstring f, jobject p) {} \
	JNIEXPORT jint JNICALL Java_com_game_framework_java_##cls##_nativeCallIntFunction(JNIEnv *env, jclass c, jstring f) { return 0; } \
	JNIEXPORT jint JNICALL Java_com_game_framework_java_##cls##_nativeCallIntFunctionWithParam(JNIEnv *env, jclass c, jstring f, jobject p) { return 0; } \
	JNIEXPORT jfloat JNICALL Java_com_game_framework_java_##cls##_nativeCallFloatFunction(JNIEnv *env, jclass c, jstring f) { return 0; } \
	JNIEXPORT jfloat JNICALL Java_com_game_framework_java_##cls##_nativeCallFloatFunctionWithParam(JNIEnv *env, jclass c, jstring f, jobject p) { return 0; } \
	JNIEXPORT jboolean JNICALL Java_com_game_framework_java_##cls##_nativeCallBoolFunction(JNIEnv *env, jclass c, jstring f) { return JNI_FALSE; } \
	JNIEXPORT jboolean JNICALL Java_com_game_framework_java_##cls##_nativeCallBoolFunctionWithParam(JNIEnv *env, jclass c, jstring f, jobject p) { return JNI_FALSE; } \
	JNIEXPORT jstring JNICALL Java_com_game_framework_java_##cls##_nativeCallStringFunction(JNIEnv *env, jclass c, jstring f) { return str(env, ""); } \
	JNIEXPORT jstring JNICALL Java_com_game_framework_java_##cls##_nativeCallStringFunctionWithParam(JNIEnv *env, jclass c, jstring f, jobject p) { return str(env, ""); } \
	JNIEXPORT jstring JNICALL Java_com_game_framework_java_##cls##_nativeGetPluginVersion(JNIEnv *env, jclass c) { return str(env, ""); } \
	JNIEXPORT jstring JNICALL Java_com_game_framework_java_##cls##_nativeGetSDKVersion(JNIEnv *env, jclass c) { return str(env, ""); } \
	JNIEXPORT jboolean JNICALL Java_com_game_framework_java_##cls##_nativeIsFunctionSupported(JNIEnv *env, jclass c, jstring f) { return JNI_FALSE; }
COMMON(GameAds)
COMMON(GameAdTracking)

#define ADS_FN(name) Java_com_game_framework_java_GameAds_##name
JNIEXPORT void JNICALL ADS_FN(nativeShowAds)(JNIEnv *env, jclass c, jint type, jint position) {}
JNIEXPORT void JNICALL ADS_FN(nativeHideAds)(JNIEnv *env, jclass c, jint type, jint position) {}
JNIEXPORT jboolean JNICALL ADS_FN(nativeIsAdTypeSupported)(JNIEnv *env, jclass c, jint type) { return JNI_FALSE; }
JNIEXPORT void JNICALL ADS_FN(nativePreloadAds)(JNIEnv *env, jclass c, jint type, jint position) {}
JNIEXPORT void JNICALL ADS_FN(nativeSetListener)(JNIEnv *env, jclass c) {}
JNIEXPORT jfloat JNICALL ADS_FN(nativeQueryPoints)(JNIEnv *env, jclass c) { return 0; }
JNIEXPORT void JNICALL ADS_FN(nativeSpendPoints)(JNIEnv *env, jclass c, jint score) {}

#define TRACK_FN(name) Java_com_game_framework_java_GameAdTracking_##name
JNIEXPORT void JNICALL TRACK_FN(nativeOnLogin)(JNIEnv *env, jclass c, jobject details) {}
JNIEXPORT void JNICALL TRACK_FN(nativeOnPay)(JNIEnv *env, jclass c, jobject details) {}
JNIEXPORT void JNICALL TRACK_FN(nativeOnRegister)(JNIEnv *env, jclass c, jstring userId) {}
JNIEXPORT void JNICALL TRACK_FN(nativeTrackEvent)(JNIEnv *env, jclass c, jstring eventName) {}
JNIEXPORT void JNICALL TRACK_FN(nativeTrackEventMap)(JNIEnv *env, jclass c, jstring eventName, jobject details) {}
