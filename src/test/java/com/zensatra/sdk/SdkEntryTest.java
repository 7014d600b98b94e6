/*
 * Exercises the SDK entry points initSDK, login, logout and clearMap against the test server
 * through SdkHarness. Most tests call fresh to drop the earlier float view, clear the session and
 * empty AccountStorage, then guestLogin to get a stored user id and token. Login then takes one of
 * three paths: the token is accepted, has expired, or is rejected. Results are read from the
 * harness list in the order the listener received them.
 */
package com.zensatra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.zensatra.sdk.activity.RememberLoginActivity;
import com.zensatra.sdk.activity.StartActivity;
import com.zensatra.sdk.activity.WelcomeActivity;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.AccountService;
import com.zensatra.sdk.service.AccountStorage;
import com.zensatra.sdk.service.TokenStore;
import com.zensatra.sdk.service.UserIdStore;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** JZYXSDK.initSDK, login with the stored token, logout and clearMap. */
@RunWith(RobolectricTestRunner.class)
public class SdkEntryTest {

	/**
	 * JZYXSDK is a singleton, so every test here shares one instance with the harness.
	 */
	private final JZYXSDK sdk = JZYXSDK.getInstance();

	/** A fresh game with nobody logged in and no stored accounts. */
	private SdkHarness fresh() throws Exception {
		sdk.removeView(); // the last test's game is gone, as its onDestroy would do
		SdkHarness h = new SdkHarness();
		UserSession.clear();
		// Stored accounts persist between tests; clearing them makes the login paths depend only
		// on what this test saves.
		new AccountStorage(h.game).clearAccounts();
		return h;
	}

	/** Logs in as the device's guest, as the guest button does; the token is then stored. */
	private static void guestLogin(SdkHarness h) {
		new AccountService().guestLogin();
		SdkHarness.waitUntil(UserSession::isLoggedIn);
		drainStarted();
		// Clearing the results makes index 0 the first result of the call under test.
		h.results.clear();
	}

	private static void drainStarted() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	@Test
	public void initSdkNeedsEveryValue() throws Exception {
		SdkHarness h = new SdkHarness();
		// Building the harness already ran initSDK, which reports success first; 1001 is the game
		// id it passed.
		assertEquals("JZYX_ACTION_RET_INIT_SUCCESS init_success", h.results.get(0));
		assertTrue(sdk.isInited());
		assertEquals("1001", sdk.getGameId());

		// A whitespace-only value counts as missing, reports a failure and sets isInited back to
		// false.
		sdk.initSDK(h.game, SdkHarness.APP_ID, SdkHarness.APP_KEY, "game1", " ", "portrait", true, h.listener);
		assertEquals("JZYX_ACTION_RET_INIT_FAIL parameters_missing", h.results.get(1));
		assertFalse(sdk.isInited());
	}

	@Test
	public void storedTokenLogsInAndWelcomes() throws Exception {
		SdkHarness h = fresh();
		guestLogin(h);
		String uid = new UserIdStore(h.game).getUserId();
		String token = new TokenStore(h.game).getToken();

		sdk.login(h.listener);
		h.waitForResult("JZYX_ACTION_RET_LOGIN_SUCCESS");
		// The text after the first space is JSON carrying the same uid and token that guestLogin
		// stored.
		JSONObject ret = new JSONObject(h.results.get(0).substring(h.results.get(0).indexOf(' ') + 1));
		assertEquals(uid, ret.getString("uid"));
		assertEquals(token, ret.getString("token"));

		// the welcome bar greets the guest, then closes and shows the float menu
		SdkHarness.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		WelcomeActivity welcome = SdkHarness.next(WelcomeActivity.class);
		TextView text = welcome.findViewById(Util.getResourceId("jzyx_welcome_content_tw", "id"));
		assertTrue(text.getText().toString().contains(UserSession.getAccountName()));
		// Advancing the looper two seconds lets the welcome screen finish and the float menu show.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(welcome.isFinishing());
		assertTrue(sdk.isShowFloat());
	}

	@Test
	public void expiredTokenOpensRememberedAccountsElseStart() throws Exception {
		SdkHarness h = fresh();
		// A zero session length makes the stored token expire at once; the finally block restores
		// seven days, because the server is shared with other tests.
		SdkHarness.server.sessionSeconds = 0;
		try {
			guestLogin(h);
		} finally {
			SdkHarness.server.sessionSeconds = 7L * 24 * 3600;
		}
		String account = UserSession.getAccountName();
		long expire = Long.parseLong(new TokenStore(h.game).getTokenExpire());
		// Expiry is stored in seconds, so waiting until the clock passes it guarantees the token
		// is stale before login.
		SdkHarness.waitUntil(() -> System.currentTimeMillis() / 1000 > expire);

		sdk.login(h.listener);
		// An expired token with remembered accounts opens RememberLoginActivity, with the last
		// account preselected.
		RememberLoginActivity remember = SdkHarness.next(RememberLoginActivity.class);
		TextView box = remember.findViewById(Util.getResourceId("jzyx_remember_select_box_text", "id"));
		assertEquals(account, box.getText().toString());

		// deleting the only remembered account goes to the start screen
		remember.findViewById(Util.getResourceId("drop_down_list_view", "id")).performClick();
		// The drop-down shows its list in a popup window, reached through the shadow application.
		ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(Util.getResourceId("jzyx_remember_select_listView", "id"));
		list.getAdapter().getView(0, null, list).findViewById(Util.getResourceId("jzyx_remember_select_del_id", "id"))
				.performClick();
		ShadowDialog.getLatestDialog().findViewById(Util.getResourceId("jzyx_bind_dialog_guest_btn_sure", "id"))
				.performClick();
		// Confirming the delete of the only account goes to the start screen and ends the session.
		SdkHarness.next(StartActivity.class);
		assertTrue(new AccountStorage(h.game).getAccountIds().isEmpty());
		assertFalse(UserSession.isLoggedIn());

		new AccountStorage(h.game).clearAccounts();
		// With no accounts stored, login goes straight to the start screen and reports nothing to
		// the listener.
		sdk.login(h.listener);
		SdkHarness.next(StartActivity.class);
		assertTrue(h.results.isEmpty());
	}

	@Test
	public void rejectedTokenOpensStart() throws Exception {
		SdkHarness h = fresh();
		guestLogin(h);
		UserIdStore ids = new UserIdStore(h.game);
		// The saved token was never issued by the server but expires an hour ahead, so only the
		// server can reject it.
		new TokenStore(h.game).saveToken("0123456789abcdef", String.valueOf(System.currentTimeMillis() / 1000 + 3600));

		sdk.login(h.listener);
		SdkHarness.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		SdkHarness.next(StartActivity.class);
		assertTrue(h.results.isEmpty());
		// Rejection keeps the stored user id.
		assertFalse(ids.getUserId().isEmpty());
	}

	@Test
	public void logoutClearsSessionAndClearMapForgetsAccounts() throws Exception {
		SdkHarness h = fresh();
		guestLogin(h);
		sdk.showFloatView();
		assertTrue(sdk.isShowFloat());

		// logout reports success, hides the float menu and blanks the token, but the remembered
		// account stays.
		sdk.logout();
		assertEquals("JZYX_ACTION_RET_LOGOUT_SUCCESS LOGOUT_SUCCESS", h.results.get(0));
		assertFalse(UserSession.isLoggedIn());
		assertFalse(sdk.isShowFloat());
		assertEquals("", new TokenStore(h.game).getToken());
		assertEquals(1, new AccountStorage(h.game).getAccountIds().size());

		// clearMap reports the same logout result and removes the stored accounts entirely.
		sdk.clearMap();
		assertEquals("JZYX_ACTION_RET_LOGOUT_SUCCESS LOGOUT_SUCCESS", h.results.get(1));
		assertNull(new AccountStorage(h.game).getAccounts());
	}
}
