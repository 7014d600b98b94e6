/*
 * Runs the channel user plugin under Robolectric against a local SDK server. Before each test, the
 * wrapper singleton is cleared, the recorded results are emptied, the game activity is started and
 * the plugin is looked up. Plugin callbacks land in UserWrapper.results as strings led by a result
 * code and a space, and the tests poll for them by that prefix. guestLogin drives the start and
 * guest screens and returns only after the welcome screen appears.
 */
package com.game.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.zensatra.ProjActivity;
import com.zensatra.sdk.SdkHarness;
import com.zensatra.sdk.activity.FloatMenuView;
import com.zensatra.sdk.activity.GuestActivity;
import com.zensatra.sdk.activity.StartActivity;
import com.zensatra.sdk.activity.WelcomeActivity;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;
import com.zensatra.server.SdkServer;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The channel plugin as the framework loads it at the game's start. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPluginTest {
	private SdkServer server;
	private ActivityController<ProjActivity> game;
	private UserJzyx plugin;

	@Before
	public void startGame() throws Exception {
		server = SdkHarness.pointAtServer();
		// the wrapper is one per app; each test starts the app anew
		Field instance = JzyxWrapper.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		// The results list is static, so entries from an earlier test must be removed.
		UserWrapper.results.clear();
		game = Robolectric.buildActivity(ProjActivity.class).setup();
		plugin = PluginWrapper.getPlugin(UserJzyx.class);
	}

	private void guestLogin() {
		plugin.login();
		SdkHarness.next(StartActivity.class).findViewById(Util.getResourceId("jzyx_start_btn_guest", "id")).performClick();
		SdkHarness.next(GuestActivity.class).findViewById(Util.getResourceId("jzyx_guest_btn_sure", "id")).performClick();
		// the login ends with the player info and the welcome screen, which may come after the token
		// exchange's reply: waiting for it keeps the reply out of the next test
		SdkHarness.await(WelcomeActivity.class);
	}

	private String waitForResult(String prefix) {
		// Waits until some result carries the prefix, then returns the first such entry. A code of
		// "2 " will not match "20 ...".
		SdkHarness.waitUntil(() -> UserWrapper.results.stream().anyMatch(r -> r.startsWith(prefix)));
		return UserWrapper.results.stream().filter(r -> r.startsWith(prefix)).findFirst().get();
	}

	private long floatViews() {
		ShadowWindowManagerImpl wm = Shadow.extract(JZYXSDK.getInstance().getWm());
		// Counts only float menu views added to the SDK's window manager.
		return wm.getViews().stream().filter(v -> v instanceof FloatMenuView).count();
	}

	@Test
	public void loginTokenExchangeLogoutAndLifecycle() throws Exception {
		assertNotNull(plugin);
		// Init reports code 0 as the first result.
		assertEquals("0 init success", UserWrapper.results.get(0));
		assertEquals("nebula_channel", JZYXSDK.getInstance().getChannelId());

		guestLogin();
		// substring(2) removes the "2 " code, leaving the login extras JSON.
		JSONObject ext = new JSONObject(waitForResult("2 ").substring(2));
		assertEquals(UserSession.getLoginCode(), ext.getString("login_code"));
		assertTrue(plugin.isLogined());
		assertEquals(UserSession.getUserId(), plugin.getUserID());

		JZYXSDK.getInstance().createFloatView();
		assertEquals(1, floatViews());
		// Pausing the game removes the float menu, and resuming brings it back.
		game.pause();
		assertEquals(0, floatViews());
		game.resume();
		assertEquals(1, floatViews());

		plugin.logout();
		assertEquals("7 logout success", waitForResult("7 "));
		assertFalse(plugin.isLogined());
		// The float view can still be created after logout. Destroying the activity removes it.
		JZYXSDK.getInstance().createFloatView();
		assertEquals(1, floatViews());
		game.destroy();
		assertEquals(0, floatViews());
	}

	@Test
	public void cancelAndRefusedExchange() {
		plugin.login();
		// Closing the start screen without logging in reports code 6.
		SdkHarness.next(StartActivity.class).findViewById(Util.getResourceId("jzyx_start_window_close", "id")).performClick();
		assertEquals("6 login cancel", waitForResult("6 "));

		long session = server.sessionSeconds;
		// A session length of 0 makes the server refuse the token exchange, which is reported as
		// code 5 with error 4001.
		server.sessionSeconds = 0;
		try {
			guestLogin();
			assertEquals("5 error_no=4001error=登录已过期，请重新登录", waitForResult("5 "));
		} finally {
			// The original session length is restored even when an assertion fails.
			server.sessionSeconds = session;
		}
		assertFalse(plugin.isLogined());
	}
}
