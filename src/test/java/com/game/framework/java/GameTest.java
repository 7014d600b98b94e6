/*
 * Starts the game activity and checks what the plugin framework reports about itself and its
 * plugins. It also checks that the ads and ad-tracking facades return neutral defaults when no
 * such plugin is configured.
 */
package com.game.framework.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.zensatra.ProjActivity;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plugin framework as the game activity starts it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/** A plugin the manifest can name; the framework creates it with the game activity. */
	public static class UserPlugin {
		/**
		 * A public constructor taking a Context is needed so the framework can create the plugin.
		 */
		public UserPlugin(Context context) {
		}
	}

	@Test
	public void gameInitInfoAndPluginChecks() {
		Context app = RuntimeEnvironment.getApplication();
		// The plugin class is named in the app's meta-data before the activity starts, because the
		// framework reads it at start-up.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("ASC_UserPlugin", UserPlugin.class.getName());
		ProjActivity activity = Robolectric.buildActivity(ProjActivity.class).setup().get();
		Game game = Game.getInstance();

		// Version, channel and custom parameter come from the framework and the manifest.
		assertEquals("2.1.7", game.getFrameworkVersion());
		assertEquals("nebula_channel", game.getChannelId());
		assertEquals("nebula_custom", game.getCustomParam());
		game.setIsAnaylticsEnabled(false);
		assertFalse(game.isAnaylticsEnabled());
		game.setIsAnaylticsEnabled(true);
		assertTrue(game.isAnaylticsEnabled());

		assertTrue(game.isUserPluginExist());
		assertFalse(game.isIAPPluginExist() || game.isAdsPluginExist() || game.isAdTrackingPluginExist()
				|| game.isAnalyticsPluginExist() || game.isCrashPluginExist() || game.isCustomPluginExist()
				|| game.isPushPluginExist() || game.isRECPluginExist() || game.isSharePluginExist() || game.isSocialPluginExist());
		// release drops the loaded plugins, and init loads them again and replaces the custom
		// parameter with "other".
		game.release();
		assertFalse(game.isUserPluginExist());

		game.init(activity, "a", "k", "g", "other");
		assertEquals("other", game.getCustomParam());
		assertTrue(game.isUserPluginExist());
	}

	@Test
	public void adsAndAdTrackingReachTheFrameworkAndReturn() {
		Robolectric.buildActivity(ProjActivity.class).setup();
		GameAds ads = GameAds.getInstance();
		// No ads plugin is loaded, so these calls return false, 0 and "" instead of failing.
		ads.setListener(null);
		ads.preloadAds(1);
		ads.showAds(1);
		ads.hideAds(1, 2);
		ads.spendPoints(5);
		assertFalse(ads.isAdTypeSupported(1));
		assertEquals(0f, ads.queryPoints(), 0f);
		assertEquals("", ads.callStringFunction("f", new GameParam()));

		GameAdTracking tracking = GameAdTracking.getInstance();
		// Ad-tracking calls with empty maps or an unknown function name complete, and their
		// queries give 0 and false.
		tracking.onRegister("u1");
		tracking.onLogin(new HashMap<String, String>());
		tracking.onPay(new HashMap<String, String>());
		tracking.trackEvent("e");
		tracking.callFunction("f", new GameParam());
		assertEquals(0, tracking.callIntFunction("f"));
		assertFalse(tracking.isFunctionSupported("f"));
	}
}
