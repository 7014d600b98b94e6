package com.zensatra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.game.framework.UserWrapper;
import com.zensatra.ProjActivity;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.core.OnResultListener;
import com.zensatra.sdk.utils.ServerConfig;
import com.zensatra.server.SdkServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support for the SDK: the server stand-in (one per JVM), the game activity with the SDK
 * initialised against it, the results the SDK reports, and waiting for HTTP replies, which loopj
 * hands to the main looper.
 */
public final class SdkHarness {
	public static final String APP_ID = "nebula_app";
	public static final String APP_KEY = "nebula_app_key";
	public static SdkServer server;

	public final ProjActivity game;
	/** Every result the SDK reported, as "CODE message". */
	public final List<String> results = new ArrayList<String>();
	public final OnResultListener listener = (code, msg) -> results.add(code + " " + msg);

	public SdkHarness() throws IOException {
		pointAtServer();
		game = Robolectric.buildActivity(ProjActivity.class).setup().get();
		JZYXSDK sdk = JZYXSDK.getInstance();
		// the float menu of an earlier test's game goes with that game
		sdk.removeView();
		sdk.initSDK(game, APP_ID, APP_KEY, "1001", "1", "portrait", true, listener);
		sdk.setLoginResultListener(listener);
		sdk.setLogoutResultListener(listener);
	}

	/**
	 * Starts the server stand-in once per JVM and points the app at it: the SDK's hosts, the
	 * game's login verification, and the device's id, as a real device has one.
	 */
	public static SdkServer pointAtServer() throws IOException {
		if (server == null) {
			server = new SdkServer(APP_ID, APP_KEY);
			server.start();
		}
		ServerConfig.userUrl = server.userUrl();
		ServerConfig.deployUrl = server.deployUrl();
		ServerConfig.payUrl = server.payUrl();
		ServerConfig.uploadUrl = server.uploadUrl();
		UserWrapper.verifyUrl = server.verifyUrl();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		return server;
	}

	/** Runs the main looper until the condition holds, failing after ten seconds. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for a result whose text starts with the given code (and message, if given). */
	public void waitForResult(String prefix) {
		waitUntil(() -> results.stream().anyMatch(r -> r.startsWith(prefix)));
	}

	/** Waits for the app to start an activity, then takes it as {@link #next} does. */
	public static <T extends Activity> T await(Class<T> cls) {
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return next(cls);
	}

	/** The next activity the app started, which must be of the given class, created and resumed. */
	public static <T extends Activity> T next(Class<T> cls) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
