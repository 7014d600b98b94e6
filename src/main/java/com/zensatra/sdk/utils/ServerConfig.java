package com.zensatra.sdk.utils;

public final class ServerConfig {
	/**
	 * Public and non-final, so any code can change it at runtime.
	 */
	public static String baseUrl = "http://support.example/";
}
