package com.zensatra.sdk.utils;

public final class ServerConfig {
	/**
	 * Public and non-final, so any code can change it at runtime.
	 */
	public static String baseUrl = "http://support.example/";

	/**
	 * The SDK server's hosts; a run points them at another server by setting them before the
	 * first request.
	 */
	public static String userUrl = "https://api.gamesdk.example/sdk/user/";
	public static String deployUrl = "https://api.gamesdk.example/sdk/deploy/";
	public static String payUrl = "https://pay.gamesdk.example/sdk/api/";
	public static String uploadUrl = "http://kf.gamesdk.example/welcome/android_upload.do";
}
