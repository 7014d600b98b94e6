/*
 * Walks each sign-in screen by finding views through Util.getResourceId and clicking them, then
 * checks what loggedIn requires: a login result with uid and token, a session with that uid, the
 * welcome screen, and the float menu after two seconds. setUp builds a new harness, clears the
 * session and stored accounts, and hides the float menu, so results and storage start empty.
 * Screens are taken with next when started at once, with await when a server reply comes first,
 * and with build when a test enters partway. Account names and numbers mix in nanoTime, so each
 * run uses new accounts on the shared server.
 */
package com.zensatra.sdk;

import static com.zensatra.sdk.SdkHarness.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.zensatra.sdk.activity.GuestActivity;
import com.zensatra.sdk.activity.JZOtherRegisterActivity;
import com.zensatra.sdk.activity.LoginActivity;
import com.zensatra.sdk.activity.PhoneActivity;
import com.zensatra.sdk.activity.PhoneLoginActivity;
import com.zensatra.sdk.activity.RegisterActivity;
import com.zensatra.sdk.activity.RememberLoginActivity;
import com.zensatra.sdk.activity.StartActivity;
import com.zensatra.sdk.activity.WelcomeActivity;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.AccountStorage;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.JZRememberSelectBox;
import com.zensatra.sdk.utils.Util;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Guest, account, phone, register and remembered-account sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	/**
	 * Prefix of every successful login result; loggedIn parses the JSON that follows it and one
	 * space.
	 */
	private static final String OK = "JZYX_ACTION_RET_LOGIN_SUCCESS";
	private SdkHarness h;

	@Before
	public void setUp() throws Exception {
		h = new SdkHarness();
		UserSession.clear();
		new AccountStorage(h.game).clearAccounts();
		// Hiding the float menu lets loggedIn show that this login turned it on.
		JZYXSDK.getInstance().setShowFloat(false);
	}

	/**
	 * Resolves a resource name to its id with Util.getResourceId and finds that view on the
	 * screen.
	 */
	private static View v(Activity a, String id) {
		return a.findViewById(Util.getResourceId(id, "id"));
	}

	private static void type(Activity a, String id, String text) {
		((EditText) v(a, id)).setText(text);
	}

	private static void click(Activity a, String id) {
		v(a, id).performClick();
	}

	/**
	 * With no stored accounts, login opens the start screen synchronously.
	 */
	private StartActivity start() {
		JZYXSDK.getInstance().login(h.listener);
		return SdkHarness.next(StartActivity.class);
	}

	/** LOGIN_SUCCESS with uid and token, the session from playerInfo, the welcome screen, then the float menu. */
	private String loggedIn(String account) throws Exception {
		// Only the first success result is parsed; results are cleared at the end so the next step
		// starts from an empty list.
		h.waitForResult(OK);
		String r = h.results.stream().filter(s -> s.startsWith(OK)).findFirst().get();
		JSONObject json = new JSONObject(r.substring(OK.length() + 1));
		assertFalse(json.getString("token").isEmpty());
		// The welcome screen starts after the login reply, hence await rather than next.
		await(WelcomeActivity.class);
		assertEquals(json.getString("uid"), UserSession.getUserId());
		if (account != null) {
			assertEquals(account, UserSession.getAccountName());
		}
		// Two seconds of looper time let the welcome screen close and the float menu appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(JZYXSDK.getInstance().isShowFloat());
		h.results.clear();
		return json.getString("uid");
	}

	/** Registers an account on the other-register screen (reached from the phone screen). */
	private void register(String account, String pwd) throws Exception {
		// The phone screen is built directly, because only its link to the other-register screen
		// is needed.
		PhoneActivity phone = build(PhoneActivity.class);
		click(phone, "jzyx_other_register");
		JZOtherRegisterActivity reg = SdkHarness.next(JZOtherRegisterActivity.class);
		type(reg, "jzyx_other_reg_account", account);
		type(reg, "jzyx_other_reg_pwd", pwd);
		click(reg, "jzyx_other_reg_btn_next");
		loggedIn(account);
		// A successful registration closes the register screen.
		assertTrue(reg.isFinishing());
	}

	/**
	 * Creates and resumes an activity without any intent from the app.
	 */
	private static <T extends Activity> T build(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	@Test
	public void guestLoginFromStartScreen() throws Exception {
		// The guest path logs in through two clicks with no typed data.
		click(start(), "jzyx_start_btn_guest");
		GuestActivity guest = SdkHarness.next(GuestActivity.class);
		click(guest, "jzyx_guest_btn_sure");
		loggedIn(null);
		assertTrue(UserSession.isGuest());
		String code = new AccountStorage(h.game).getAccountIds().get(0);
		// A guest's stored account id contains a # sign, and its stored type is guester.
		assertTrue(code.contains("#"));
		assertEquals("guester", new AccountStorage(h.game).getAccount(code).get("JZAccountType"));
	}

	@Test
	public void accountLoginChecksFieldsAndShowsServerMessage() throws Exception {
		String account = "acct" + System.nanoTime() % 100000000;
		// Registering first creates the account on the server; session and storage are then
		// cleared, so the start screen appears instead of the remembered list.
		register(account, "secret1");
		UserSession.clear();
		new AccountStorage(h.game).clearAccounts();

		click(start(), "jzyx_start_btn_common");
		LoginActivity login = SdkHarness.next(LoginActivity.class);
		// Empty fields are checked in order, account then password, each with its own toast.
		click(login, "jzyx_login_btn_login");
		assertEquals(Util.getText("jzyx_login_account_error_blank"), ShadowToast.getTextOfLatestToast());
		type(login, "jzyx_login_et_account", account);
		click(login, "jzyx_login_btn_login");
		assertEquals(Util.getText("jzyx_login_pwd_error_blank"), ShadowToast.getTextOfLatestToast());
		// Running the looper for a second confirms that no result or close follows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(h.results.isEmpty());
		assertFalse(login.isFinishing());

		type(login, "jzyx_login_et_pwd", "wrong1");
		click(login, "jzyx_login_btn_login");
		// A wrong password shows the server's message as a toast and keeps the screen open.
		SdkHarness.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());

		type(login, "jzyx_login_et_pwd", "secret1");
		click(login, "jzyx_login_btn_login");
		loggedIn(account);
		assertTrue(login.isFinishing());
	}

	@Test
	public void phoneRegisterThenCodeAndPasswordLogin() throws Exception {
		// Eleven digits: 139 plus nanoTime modulo 10^8, padded to eight; for example, 4521 gives
		// 13900004521.
		String number = "139" + String.format("%08d", System.nanoTime() % 100000000);
		// unregistered: register with an SMS code (type 0) and the agreement box
		click(start(), "jzyx_start_btn_phone");
		PhoneActivity phone = SdkHarness.next(PhoneActivity.class);
		type(phone, "jzyx_phone_et_phone", number);
		click(phone, "jzyx_phone_btn_next");
		// After a server check, an unregistered number leads to the register screen.
		RegisterActivity reg = await(RegisterActivity.class);
		click(reg, "jzyx_register_btn_captcha");
		Button captcha = (Button) v(reg, "jzyx_register_btn_captcha");
		// The button turns disabled once the code request is handled, so the server's lastCode can
		// then be read.
		SdkHarness.waitUntil(() -> !captcha.isEnabled());
		type(reg, "jzyx_register_et_captcha", h.server.lastCode(number));
		type(reg, "jzyx_register_et_pwd", "phonepw");
		click(reg, "jzyx_register_btn_sure");
		// Submitting with the agreement box unticked only shows a toast.
		assertEquals(Util.getText("jzyx_register_check_error_uncheck"), ShadowToast.getTextOfLatestToast());
		((CheckBox) v(reg, "jzyx_register_check")).setChecked(true);
		click(reg, "jzyx_register_btn_sure");
		loggedIn(number);

		// registered: phone login, first by SMS code (type 22), then by password
		UserSession.clear();
		// A number that is now registered leads to the phone login screen instead.
		phone = build(PhoneActivity.class);
		type(phone, "jzyx_phone_et_phone", number);
		click(phone, "jzyx_phone_btn_next");
		PhoneLoginActivity pl = await(PhoneLoginActivity.class);
		String before = h.server.lastCode(number);
		click(pl, "jzyx_phone_login_captcha_btn_captcha");
		Button send = (Button) v(pl, "jzyx_phone_login_captcha_btn_captcha");
		SdkHarness.waitUntil(() -> !send.isEnabled());
		// A second request must issue a fresh code, and the button shows a countdown ending in s.
		assertNotEquals(before, h.server.lastCode(number));
		assertTrue(send.getText().toString().endsWith("s"));
		type(pl, "jzyx_phone_login_captcha_et_captcha", h.server.lastCode(number));
		click(pl, "jzyx_phone_login_captcha_btn_sure");
		loggedIn(number);

		UserSession.clear();
		phone = build(PhoneActivity.class);
		type(phone, "jzyx_phone_et_phone", number);
		click(phone, "jzyx_phone_btn_next");
		pl = await(PhoneLoginActivity.class);
		click(pl, "jzyx_phone_login_pwd");
		// The looper is idled after switching to password mode and before the password is typed.
		shadowOf(Looper.getMainLooper()).idle();
		type(pl, "jzyx_phone_login_pwd_et_pwd", "phonepw");
		click(pl, "jzyx_phone_login_pwd_btn_sure");
		loggedIn(number);
	}

	@Test
	public void phoneScreenRejectsBadNumberAndCancelReportsCancel() throws Exception {
		click(start(), "jzyx_start_btn_phone");
		PhoneActivity phone = SdkHarness.next(PhoneActivity.class);
		// Spaces make the number invalid: a toast appears, and no screen starts even after a
		// second of looper time.
		type(phone, "jzyx_phone_et_phone", "123 4567 8901");
		click(phone, "jzyx_phone_btn_next");
		assertEquals(Util.getText("jzyx_phone_phone_error_invalid"), ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		// Closing the phone screen reports a login cancel and finishes the screen.
		click(phone, "jzyx_phone_window_close");
		assertTrue(h.results.contains("JZYX_ACTION_RET_LOGIN_CANCEL " + Util.getText("jzyx_login_cancel")));
		assertTrue(phone.isFinishing());
	}

	@Test
	public void otherRegisterLogsIn() throws Exception {
		// Goes through register, so the new account must pass every loggedIn check.
		register("reg" + System.nanoTime() % 100000000, "secret2");
	}

	@Test
	public void rememberedAccountsLoginSwitchAndDelete() throws Exception {
		String a = "rema" + System.nanoTime() % 100000000;
		String b = "remb" + System.nanoTime() % 100000000;
		// getAccount returns null for an id that was never stored.
		assertNull(new AccountStorage(h.game).getAccount(a)); // nothing stored yet
		register(a, "secret3");
		// the remembered list orders accounts by the second they were saved in
		Thread.sleep(1100);
		register(b, "secret4");
		UserSession.clear();

		JZYXSDK.getInstance().login(h.listener);
		// With remembered accounts and no session, login opens RememberLoginActivity; its login
		// button signs in the first stored id.
		RememberLoginActivity remember = SdkHarness.next(RememberLoginActivity.class);
		click(remember, "jzyx_login_btn_login");
		loggedIn(new AccountStorage(h.game).getAccountIds().get(0));
		assertTrue(remember.isFinishing());

		UserSession.clear();
		JZYXSDK.getInstance().login(h.listener);
		remember = SdkHarness.next(RememberLoginActivity.class);
		// The other-account link leads to the start screen.
		click(remember, "jzyx_login_user_other_account");
		SdkHarness.next(StartActivity.class);

		// Built directly so the drop-down is tested on a fresh screen.
		remember = build(RememberLoginActivity.class);
		click(remember, "drop_down_list_view");
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(Util.getResourceId("jzyx_remember_select_listView", "id"));
		// Row 0 of the popup list is taken to be the first stored id, which the delete removes.
		String gone = new AccountStorage(h.game).getAccountIds().get(0);
		String kept = new AccountStorage(h.game).getAccountIds().get(1);
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(Util.getResourceId("jzyx_remember_select_del_id", "id")).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The delete button only opens a confirm dialog; storage changes after the confirm button
		// is clicked.
		assertEquals(2, new AccountStorage(h.game).getAccountIds().size());
		confirm.findViewById(Util.getResourceId("jzyx_bind_dialog_guest_btn_sure", "id")).performClick();
		assertEquals(1, new AccountStorage(h.game).getAccountIds().size());
		assertFalse(new AccountStorage(h.game).getAccountIds().contains(gone));
		// After the delete, the box shows the remaining account.
		assertEquals(kept, ((JZRememberSelectBox) v(remember, "drop_down_list_view")).getText());
	}
}
