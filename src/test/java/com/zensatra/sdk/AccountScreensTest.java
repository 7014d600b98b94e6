/*
 * Robolectric tests that walk the account SDK's screens the way a player would. They type into and
 * click views found by resource name, and build each started activity with SdkHarness.next. Fresh
 * accounts come from register or guestLogin, which call AccountService directly and then wait on
 * UserSession. Verification codes are read back from SdkHarness.server once a screen has asked for
 * one. Server replies arrive asynchronously, so each step that depends on one waits with
 * SdkHarness.waitUntil. drain discards screens started along the way, so the next lookup sees only
 * the screen under test.
 */
package com.zensatra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zensatra.sdk.activity.BindEmailActivity;
import com.zensatra.sdk.activity.BindGuestRegActivity;
import com.zensatra.sdk.activity.BindIdCodeFloatActivity;
import com.zensatra.sdk.activity.BindIdentityActivity;
import com.zensatra.sdk.activity.BindPhoneActivity;
import com.zensatra.sdk.activity.ChangePwdActivity;
import com.zensatra.sdk.activity.ForgetAccountInputActivity;
import com.zensatra.sdk.activity.ForgetChangePwdActivity;
import com.zensatra.sdk.activity.ForgetPwdActivity;
import com.zensatra.sdk.activity.GuestUserCenterActivity;
import com.zensatra.sdk.activity.JZOtherRegisterActivity;
import com.zensatra.sdk.activity.LoginActivity;
import com.zensatra.sdk.activity.PhoneActivity;
import com.zensatra.sdk.activity.RegisterBindActivity;
import com.zensatra.sdk.activity.RememberLoginActivity;
import com.zensatra.sdk.activity.UserCenterActivity;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.AccountService;
import com.zensatra.sdk.service.AccountStorage;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.ServerConfig;
import com.zensatra.sdk.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password, user center, guest user center, certification. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
	/**
	 * Seeded from the clock's nanoseconds modulo 1 000 000 so that names and numbers differ
	 * between runs. unique and phone increment it before use, so no two calls in one run share a
	 * value.
	 */
	private static int seq = (int) (System.nanoTime() % 1000000);
	/**
	 * A new harness per test; its results list is what loginWith and assertGuestBecame wait on.
	 */
	private SdkHarness h;
	private Application app;

	@Before
	public void setUp() throws Exception {
		h = new SdkHarness();
		app = RuntimeEnvironment.getApplication();
	}

	private static String unique(String prefix) {
		return prefix + (++seq);
	}

	private static String phone() {
		// Pads the counter to eight digits after 139, making an 11-digit number: seq 42 gives
		// 13900000042.
		return String.format("139%08d", ++seq);
	}

	private <T extends View> T view(Activity a, String id) {
		// Resolves the id from its resource name at run time. The cast to T is unchecked, so a
		// wrong view type fails at the caller.
		return a.findViewById(Util.getResourceId(id, "id"));
	}

	private void type(Activity a, String id, String text) {
		((EditText) view(a, id)).setText(text);
	}

	private void click(Activity a, String id) {
		view(a, id).performClick();
	}

	/**
	 * Sends only an ACTION_UP at (0,0). It is used for the user center rows, which are driven by
	 * touch events rather than clicks.
	 */
	private void touch(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** Drops the screens started so far (welcome screens and the like). */
	private void drain() {
		// Empties Robolectric's queue of started-activity intents, so later lookups see only
		// screens started afterwards.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
	}

	/** Waits for the next screen the app starts, then builds it. */
	private <T extends Activity> T await(Class<T> cls) {
		// Peeks instead of taking, so the intent stays queued for SdkHarness.next to build the
		// activity from.
		SdkHarness.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		return SdkHarness.next(cls);
	}

	private void waitCode(String to) {
		// The server records codes by destination, a phone number or an e-mail address.
		SdkHarness.waitUntil(() -> SdkHarness.server.lastCode(to) != null);
	}

	/** Registers an account and logs in with it, as the register screen does. */
	private String register(String pwd) {
		String account = unique("acc");
		// A bare Activity hosts the call, so no SDK screen is involved. The wait requires the
		// session to be this exact account, not a leftover one.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		new AccountService().commonRegister(host, account, pwd);
		SdkHarness.waitUntil(() -> UserSession.isLoggedIn() && account.equals(UserSession.getLoginCode()));
		// Discards the screens that the login itself starts, such as the welcome screen.
		drain();
		return account;
	}

	private void guestLogin() {
		new AccountService().guestLogin();
		SdkHarness.waitUntil(() -> UserSession.isLoggedIn() && UserSession.isGuest());
		drain();
	}

	/** Binds a phone on the bind-phone screen: SMS code type 1, then phoneBind. */
	private String bindPhone(BindPhoneActivity a) {
		String p = phone();
		// The space check runs first; typing the real number then replaces its text.
		assertSpaceAfterFirstDigitIsDropped(view(a, "jzyx_bind_phone_et_phone"));
		type(a, "jzyx_bind_phone_et_phone", p);
		click(a, "jzyx_bind_phone_btn_captcha");
		waitCode(p);
		// The captcha button turns disabled once the countdown starts, after the code request.
		SdkHarness.waitUntil(() -> !view(a, "jzyx_bind_phone_btn_captcha").isEnabled());
		type(a, "jzyx_bind_phone_et_captcha", SdkHarness.server.lastCode(p));
		click(a, "jzyx_bind_phone_btn_sure");
		// The bind screen finishing marks the bind as done.
		SdkHarness.waitUntil(() -> a.isFinishing());
		return p;
	}

	/** A space typed after the first digit is dropped by the number's grouping. */
	private static void assertSpaceAfterFirstDigitIsDropped(EditText phone) {
		phone.setText("1");
		phone.getText().append(" ");
		assertEquals("1", phone.getText().toString());
	}

	private void loginWith(String account, String pwd) {
		// Clears earlier results so that only this login's result satisfies the wait.
		h.results.clear();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		new AccountService().commonLogin(host, account, pwd);
		h.waitForResult("JZYX_ACTION_RET_LOGIN_SUCCESS");
	}

	@Test
	public void forgottenPasswordResetsWithPhoneCodeAndNewPasswordLogsIn() {
		String account = register("old123");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, "jzyx_login_tw_forget_pwd");
		ForgetAccountInputActivity input = SdkHarness.next(ForgetAccountInputActivity.class);
		type(input, "jzyx_forget_account_input_text", account);
		// nothing bound: the server's message, and the screen stays
		click(input, "jzyx_forget_account_btn_next");
		// The wait is on the server's toast text. No new screen may start, because the account has
		// no phone bound yet.
		SdkHarness.waitUntil(() -> "查询成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		// Binds a phone while the registered account is still logged in, on a bind screen built
		// directly.
		String p = bindPhone(Robolectric.buildActivity(BindPhoneActivity.class).setup().get());
		// Discards the screens started by the bind, so the next await sees the verification
		// screen.
		drain();
		click(input, "jzyx_forget_account_btn_next");
		ForgetPwdActivity verify = await(ForgetPwdActivity.class);
		// choose the phone in the drop-down
		View dropDown = view(verify, "drop_down_list_view");
		dropDown.performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		ListView list = popup.getContentView().findViewById(Util.getResourceId("jzyx_dropdown_listView", "id"));
		// The drop-down offers exactly one verification choice, the phone just bound.
		assertEquals(1, list.getAdapter().getCount());
		// Builds the row through the adapter as the list would, then clicks its container. The
		// popup must close, and the chosen label must show in the drop-down text.
		View item = list.getAdapter().getView(0, null, list);
		item.findViewById(Util.getResourceId("jzyx_dropdown_list_item_container", "id")).performClick();
		assertFalse(popup.isShowing());
		assertEquals("绑定手机验证", ((TextView) dropDown.findViewById(Util.getResourceId("jzyx_dropdown_text", "id"))).getText().toString());
		click(verify, "jzyx_forget_pwd_btn_captcha");
		waitCode(p);
		Button captcha = view(verify, "jzyx_forget_pwd_btn_captcha");
		SdkHarness.waitUntil(() -> !captcha.isEnabled());
		type(verify, "jzyx_forget_pwd_et_captcha", SdkHarness.server.lastCode(p));
		click(verify, "jzyx_forget_pwd_btn_sure");
		ForgetChangePwdActivity reset = await(ForgetChangePwdActivity.class);
		type(reset, "jzyx_forget_change_pwd_et_pwd", "new456");
		// The mismatch check runs on the click itself, so its toast is asserted with no wait.
		type(reset, "jzyx_forget_change_pwd_et_pwd_repeat", "new457");
		click(reset, "jzyx_forget_change_pwd_btn_sure");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(reset, "jzyx_forget_change_pwd_et_pwd_repeat", "new456");
		click(reset, "jzyx_forget_change_pwd_btn_sure");
		// After the reset the app returns to LoginActivity, and the new password must log in.
		SdkHarness.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		loginWith(account, "new456");
	}

	@Test
	public void userCenterBindsPhoneEmailIdentityChangesPasswordAndLogsOut() {
		String account = register("pwd123");
		JZYXSDK.getInstance().openUserCenter();
		UserCenterActivity center = SdkHarness.next(UserCenterActivity.class);
		// The account row shows the registered account name.
		assertEquals(account, ((TextView) view(center, "jzyx_user_center_account")).getText().toString());
		// phone
		touch(view(center, "jzyx_user_center_phone"));
		String p = bindPhone(SdkHarness.next(BindPhoneActivity.class));
		// Both the session and the refreshed user center show the masked form from
		// Util.fuzzyPhoneNum, not the raw number.
		assertEquals(Util.fuzzyPhoneNum(p), UserSession.getPhone());
		center = SdkHarness.next(UserCenterActivity.class);
		assertEquals(Util.fuzzyPhoneNum(p), ((TextView) view(center, "jzyx_user_center_phone")).getText().toString());
		// Once a phone is bound, touching its row starts no screen.
		touch(view(center, "jzyx_user_center_phone"));
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		// e-mail
		touch(view(center, "jzyx_user_center_email"));
		BindEmailActivity email = SdkHarness.next(BindEmailActivity.class);
		// The e-mail goes through the same code flow as the phone, keyed on the server by the
		// address.
		String mail = unique("m") + "@example.com";
		type(email, "jzyx_bind_email_et_email", mail);
		click(email, "jzyx_bind_email_btn_captcha");
		waitCode(mail);
		type(email, "jzyx_bind_email_et_captcha", SdkHarness.server.lastCode(mail));
		click(email, "jzyx_bind_email_btn_sure");
		center = await(UserCenterActivity.class);
		assertEquals(Util.fuzzyEmailNum(mail), ((TextView) view(center, "jzyx_user_center_email")).getText().toString());
		// identity: a bad number is refused, a good one is saved masked
		touch(view(center, "jzyx_user_center_identity"));
		BindIdentityActivity id = SdkHarness.next(BindIdentityActivity.class);
		type(id, "jzyx_bind_id_et_name", "张三");
		// A five-digit number fails the format check; the 18-character number ending in X is
		// accepted.
		type(id, "jzyx_bind_id_et_number", "12345");
		click(id, "jzyx_bind_identity_btn_sure");
		SdkHarness.waitUntil(() -> "身份证号码格式错误".equals(ShadowToast.getTextOfLatestToast()));
		type(id, "jzyx_bind_id_et_number", "11010519491231002X");
		click(id, "jzyx_bind_identity_btn_sure");
		center = await(UserCenterActivity.class);
		String shown = ((TextView) view(center, "jzyx_user_center_identity")).getText().toString();
		// The saved number is shown masked, so its birth-date digits 19491231 must not appear.
		assertFalse(shown.contains("19491231"));
		// change password: a wrong old password is refused; the new one logs in
		String before = new AccountStorage(app).getAccount(account).toString();
		touch(view(center, "jzyx_user_center_change_pwd"));
		ChangePwdActivity change = SdkHarness.next(ChangePwdActivity.class);
		type(change, "jzyx_change_pwd_et_pwd_old", "wrong1");
		type(change, "jzyx_change_pwd_et_pwd", "new456");
		type(change, "jzyx_change_pwd_et_pwd_repeat", "new456");
		click(change, "jzyx_change_pwd_btn_sure");
		SdkHarness.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(change, "jzyx_change_pwd_et_pwd_old", "pwd123");
		click(change, "jzyx_change_pwd_btn_sure");
		center = await(UserCenterActivity.class);
		assertNotEquals(before, new AccountStorage(app).getAccount(account).toString());
		loginWith(account, "new456");
		// logout opens the remembered accounts
		click(center, "jzyx_user_center_btn_logout");
		// Logging out opens RememberLoginActivity, with the screen it came from in the flag extra.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(RememberLoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("UserCenterActivity", next.getStringExtra("flag"));
	}

	@Test
	public void certificationBindsIdentityForAccountAndOpensGuestCenterForGuest() {
		register("pwd123");
		// For an account login, certification opens a popup that finishes after a successful bind
		// and starts nothing else.
		JZYXSDK.getInstance().jzShowCertification();
		BindIdCodeFloatActivity popup = SdkHarness.next(BindIdCodeFloatActivity.class);
		type(popup, "jzyx_bind_idcode_name", "李四");
		type(popup, "jzyx_bind_idcode_idcode", "110105194912310021");
		click(popup, "jzyx_bind_idcode_btn_next");
		SdkHarness.waitUntil(() -> popup.isFinishing());
		assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(app).getNextStartedActivity());

		guestLogin();
		// For a guest, the same call opens the guest user center instead.
		JZYXSDK.getInstance().jzShowCertification();
		SdkHarness.next(GuestUserCenterActivity.class);
	}

	@Test
	public void guestBindsToNewAccountAndIsOfferedLoginWhenAccountExists() {
		String existing = register("pwd123");
		guestLogin();
		String guestName = UserSession.getAccountName();
		// Guest login remembers the guest under its account name; a successful bind must later
		// replace that entry.
		assertTrue(new AccountStorage(app).getAccounts().containsKey(guestName));
		// an existing account: the dialog offers to log in to it
		bindGuestAs(existing, "pwd123");
		int sure = Util.getResourceId("jzyx_bind_dialog_guest_btn_sure", "id");
		// The dialog is identified by the sure button it holds, among dialogs still showing,
		// because other dialogs may have been shown earlier.
		SdkHarness.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(sure) != null));
		ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(sure) != null).findFirst().get()
				.findViewById(sure).performClick();
		Intent offer = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), offer.getComponent().getClassName());
		// The offer opens LoginActivity with the existing account name in the guestBindLogin
		// extra.
		assertEquals(existing, offer.getStringExtra("guestBindLogin"));
		// a new account: the guest becomes it and its remembered entry is replaced
		String fresh = unique("bind");
		bindGuestAs(fresh, "pwd456");
		SdkHarness.waitUntil(() -> fresh.equals(UserSession.getLoginCode()));
		assertFalse(UserSession.isGuest());
		assertFalse(new AccountStorage(app).getAccounts().containsKey(guestName));
		assertTrue(new AccountStorage(app).getAccounts().containsKey(fresh));
		// a bind the server does not answer is reported to the player
		guestLogin();
		// Pointing userUrl at a path the server lacks makes the bind request fail, which must
		// surface as the jzyx_request_fail text.
		ServerConfig.userUrl = SdkHarness.server.baseUrl() + "/missing/";
		bindGuestAs(unique("bind"), "pwd456");
		SdkHarness.waitUntil(() -> Util.getText("jzyx_request_fail").equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Opens the guest user center and, through its bind link, the login screen in bind mode. */
	private LoginActivity guestBindScreen() {
		JZYXSDK.getInstance().openUserCenter();
		touch(view(SdkHarness.next(GuestUserCenterActivity.class), "jzyx_guest_user_center_bind"));
		return SdkHarness.next(LoginActivity.class);
	}

	/** Binds the logged-in guest to an account on the login screen in bind mode. */
	private void bindGuestAs(String account, String pwd) {
		// Only fills the fields and clicks; each caller decides what to wait for afterwards.
		LoginActivity bind = guestBindScreen();
		type(bind, "jzyx_login_et_account", account);
		type(bind, "jzyx_login_et_pwd", pwd);
		click(bind, "jzyx_login_btn_login");
	}

	/** From the guest user center through the login screen's register link to the phone screen. */
	private PhoneActivity guestRegisterPhoneScreen() {
		// Logs in a fresh guest each time, so this route always starts from a guest session.
		guestLogin();
		click(guestBindScreen(), "jzyx_login_tw_register");
		return SdkHarness.next(PhoneActivity.class);
	}

	/** The guest has become the bound account: login reported, remembered entry replaced. */
	private void assertGuestBecame(String guestName, String bound) {
		// Expects the login result, a session on the bound name that is no longer a guest, and the
		// remembered guest entry swapped for the bound one.
		h.waitForResult("JZYX_ACTION_RET_LOGIN_SUCCESS");
		SdkHarness.waitUntil(() -> bound.equals(UserSession.getLoginCode()));
		assertFalse(UserSession.isGuest());
		assertFalse(new AccountStorage(app).getAccounts().containsKey(guestName));
		assertTrue(new AccountStorage(app).getAccounts().containsKey(bound));
	}

	@Test
	public void guestRegistersAndBindsWithSmsCodeOrAccountAndPassword() {
		// a phone and an SMS code (guestRegBind)
		PhoneActivity phoneScreen = guestRegisterPhoneScreen();
		// The guest name is read now, while the session is still the guest's.
		String guestName = UserSession.getAccountName();
		// to the account form and back: still the guest's route
		click(phoneScreen, "jzyx_other_register");
		click(SdkHarness.next(JZOtherRegisterActivity.class), "jzyx_other_reg_window_back");
		phoneScreen = SdkHarness.next(PhoneActivity.class);
		assertSpaceAfterFirstDigitIsDropped(view(phoneScreen, "jzyx_phone_et_phone"));
		// The guest registration bind screen's phone field follows the same space rule.
		assertSpaceAfterFirstDigitIsDropped(view(Robolectric.buildActivity(BindGuestRegActivity.class).setup().get(),
				"jzyx_bind_reg_phone_et_phone"));
		String p = phone();
		type(phoneScreen, "jzyx_phone_et_phone", p);
		click(phoneScreen, "jzyx_phone_btn_next");
		RegisterBindActivity reg = await(RegisterBindActivity.class);
		click(reg, "jzyx_register_bind_btn_captcha");
		waitCode(p);
		type(reg, "jzyx_register_bind_et_captcha", SdkHarness.server.lastCode(p));
		type(reg, "jzyx_register_bind_et_pwd", "pwd123");
		((CheckBox) view(reg, "jzyx_register_bind_check")).setChecked(true);
		// Clears results so that assertGuestBecame waits for this bind's login result.
		h.results.clear();
		click(reg, "jzyx_register_bind_btn_sure");
		// Binding by phone makes the phone number itself the login code.
		assertGuestBecame(guestName, p);
		assertTrue(reg.isFinishing());
		// an account and a password (guestRegBindCommon)
		phoneScreen = guestRegisterPhoneScreen();
		String guest2 = UserSession.getAccountName();
		click(phoneScreen, "jzyx_other_register");
		JZOtherRegisterActivity other = SdkHarness.next(JZOtherRegisterActivity.class);
		String account = unique("reg");
		type(other, "jzyx_other_reg_account", account);
		type(other, "jzyx_other_reg_pwd", "pwd456");
		h.results.clear();
		click(other, "jzyx_other_reg_btn_next");
		assertGuestBecame(guest2, account);
		// The account made through the form then logs in with its password.
		loginWith(account, "pwd456");
	}
}
