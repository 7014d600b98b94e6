/*
 * Drives the SDK's recharge flow in Robolectric against the shared test server. Each test builds
 * an SdkHarness, logs in through AccountService, calls JZYXSDK.recharge with an order map, then
 * clicks a channel row on RechargeActivity and waits for the result string the listener records.
 * The outcome for row 0 is set through PayTask.setResultStatus. Row 1 either starts an installed
 * plugin package or hands over the plugin file from raw resources. The server and PayTask status
 * are static, so the @After method puts both back before the next test.
 */
package com.zensatra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zensatra.sdk.activity.GuestUserCenterActivity;
import com.zensatra.sdk.activity.RechargeActivity;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.AccountService;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
	/**
	 * Counter folded into each registered name, so names stay distinct across tests that run in
	 * the same JVM.
	 */
	static int accounts;

	/** Logs in through the account service as a new user or as the device's guest; drops the screens it opened. */
	static void login(SdkHarness h, boolean guest) {
		// Clearing first means the wait below sees only the new login, not a session left by an
		// earlier test.
		UserSession.clear();
		if (guest) {
			new AccountService().guestLogin();
		} else {
			// The name joins the counter with the last five digits of nanoTime; for example,
			// counter 3 and nanoTime ending 12345 give player312345.
			new AccountService().commonRegister(h.game, "player" + (++accounts) + System.nanoTime() % 100000, "abc123456");
		}
		// Login replies arrive on the main looper, so this spins it until a session of the
		// requested kind, guest or not, is in place.
		SdkHarness.waitUntil(() -> UserSession.isLoggedIn() && UserSession.isGuest() == guest);
		// Login can start screens; discarding them keeps SdkHarness.next from taking a stale
		// intent instead of the recharge screen.
		drainStarted();
	}

	/**
	 * Pops started-activity intents until the queue is empty; the loop body is empty because
	 * getNextStartedActivity both reads and removes the intent.
	 */
	static void drainStarted() {
		while (shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	/**
	 * Builds the three order fields that recharge checks; callers add ext1 to ext3 themselves.
	 */
	static Map<String, String> order(String title, String amount, String cpOrder) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("title", title);
		m.put("amount", amount);
		m.put("cp_order", cpOrder);
		return m;
	}

	/** Opens the recharge screen for 6 yuan and picks the channel row. */
	static RechargeActivity pick(SdkHarness h, Map<String, String> extras, int row) {
		// SdkHarness.next takes the intent without waiting, so recharge is expected to start
		// RechargeActivity synchronously.
		JZYXSDK.getInstance().recharge(extras, h.listener);
		RechargeActivity screen = SdkHarness.next(RechargeActivity.class);
		ListView lv = (ListView) screen.findViewById(Util.getResourceId("jzyx_recharge_channels", "id"));
		// The row view comes from the adapter, so the click reaches the list's item-click listener
		// with the same position and id a tap would give.
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, lv.getItemIdAtPosition(row));
		return screen;
	}

	@After
	public void unpaid() {
		// 4000 is the status the first test relies on to produce a failure by default; the shared
		// server is also set back to refusing guest pay.
		PayTask.setResultStatus("4000");
		SdkHarness.server.allowGuestPay = 0;
	}

	@Test
	public void alipayOrdersThroughServerAndReportsPayResult() throws Exception {
		SdkHarness h = new SdkHarness();
		login(h, false);
		Map<String, String> extras = order("60钻石", "6", "cp-1");
		extras.put("ext1", "a1");
		extras.put("ext2", "b2");
		extras.put("ext3", "c3");
		JZYXSDK.getInstance().recharge(extras, h.listener);
		RechargeActivity screen = SdkHarness.next(RechargeActivity.class);
		ListView lv = (ListView) screen.findViewById(Util.getResourceId("jzyx_recharge_channels", "id"));
		// Exactly two channels are offered; row 0 ends up on the server as channel alipay and row
		// 1 as channel wx.
		assertEquals(2, lv.getCount());
		assertEquals("支付宝", ((Map<?, ?>) lv.getItemAtPosition(0)).get("channelName"));
		assertEquals("微信支付", ((Map<?, ?>) lv.getItemAtPosition(1)).get("channelName"));
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, lv.getItemIdAtPosition(0));
		// unpaid by default
		h.waitForResult("JZYX_PAYRESULT_FAIL 支付宝支付失败");
		// A failed payment also closes the recharge screen.
		assertTrue(screen.isFinishing());

		// With status 9000, the listener reports success followed by the server's order number.
		PayTask.setResultStatus("9000");
		pick(h, extras, 0);
		h.waitForResult("JZYX_PAYRESULT_SUCCESS ");
		// The order number is whatever follows the success prefix in the newest result.
		String orderNo = h.results.get(h.results.size() - 1).substring("JZYX_PAYRESULT_SUCCESS ".length());
		// The server's copy of the order must carry the channel, the game's order id, all three
		// ext fields and the logged-in user.
		Map<String, String> o = SdkHarness.server.order(orderNo);
		assertEquals("alipay", o.get("channel"));
		assertEquals("cp-1", o.get("cp_order"));
		assertEquals("a1", o.get("ext1"));
		assertEquals("b2", o.get("ext2"));
		assertEquals("c3", o.get("ext3"));
		assertEquals(UserSession.getUserId(), o.get("userid"));

		// Status 8000 is expected to yield a waiting result rather than success or failure.
		PayTask.setResultStatus("8000");
		pick(h, order("60钻石", "6", "cp-2"), 0);
		h.waitForResult("JZYX_PAYRESULT_WAITTING");
	}

	@Test
	public void badParametersFailAndCloseCancels() throws Exception {
		SdkHarness h = new SdkHarness();
		login(h, false);
		JZYXSDK sdk = JZYXSDK.getInstance();
		// A blank title, a whitespace-only cp_order and an amount below 1 are each rejected before
		// any screen opens.
		sdk.recharge(order("", "6", "cp"), h.listener);
		sdk.recharge(order("t", "6", " "), h.listener);
		sdk.recharge(order("t", "0.5", "cp"), h.listener);
		// The results are read right after the calls without running the looper, so validation
		// reports synchronously; the last three entries match the three calls in order.
		assertEquals("JZYX_PAYRESULT_FAIL 充值参数不能为空", h.results.get(h.results.size() - 3));
		assertEquals("JZYX_PAYRESULT_FAIL 充值参数不能为空", h.results.get(h.results.size() - 2));
		assertEquals("JZYX_PAYRESULT_FAIL 充值金额不能小于1元", h.results.get(h.results.size() - 1));
		// None of the rejected calls started an activity.
		assertEquals(null, shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// An amount of exactly 1 passes the check.
		sdk.recharge(order("t", "1", "cp"), h.listener);
		RechargeActivity screen = SdkHarness.next(RechargeActivity.class);
		((ImageButton) screen.findViewById(Util.getResourceId("jzyx_recharge_window_close", "id"))).performClick();
		// The close button reports a cancel at once and finishes the screen.
		assertEquals("JZYX_PAYRESULT_CANCEL 取消充值", h.results.get(h.results.size() - 1));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void wxPayWithoutPluginHandsOverTheShippedPluginFile() throws Exception {
		SdkHarness h = new SdkHarness();
		login(h, false);
		// Row 1 is chosen while no plugin package is installed in this test.
		pick(h, order("60钻石", "6", "cp-3"), 1);
		Application app = RuntimeEnvironment.getApplication();
		Intent[] install = new Intent[1];
		// Other starts may be queued ahead, so intents are consumed until an ACTION_VIEW one
		// appears.
		SdkHarness.waitUntil(() -> {
			Intent i = shadowOf(app).getNextStartedActivity();
			if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) {
				install[0] = i;
			}
			return install[0] != null;
		});
		// This MIME type marks the intent's data as an Android package to install.
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		byte[] shipped = app.getResources().openRawResource(Util.getResourceId("wxpay_plugin", "raw")).readAllBytes();
		assertTrue(shipped.length > 0);
		// The file the intent points at must hold the same bytes as the raw wxpay_plugin resource.
		assertEquals(new String(shipped), new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath())));
		// copied into the app's own storage, where no other app can replace it before the install
		assertTrue(install[0].getData().getPath().startsWith(app.getFilesDir().getPath()));
		// Handing over the package file is not a payment result, so the listener has heard nothing
		// yet.
		assertTrue(h.results.stream().noneMatch(r -> r.startsWith("JZYX_PAYRESULT")));
	}

	@Test
	public void wxPayStartsInstalledPluginAndWaitsForItsBroadcast() throws Exception {
		SdkHarness h = new SdkHarness();
		login(h, false);
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo plugin = new PackageInfo();
		plugin.packageName = "com.zensatra.wxpay";
		plugin.versionCode = 3;
		// Registering the package with the shadow package manager makes the SDK start it instead
		// of offering the file.
		shadowOf(app.getPackageManager()).installPackage(plugin);
		pick(h, order("60钻石", "6", "cp-4"), 1);
		Intent[] started = new Intent[1];
		// The assignment inside the lambda keeps the started intent for the checks below.
		SdkHarness.waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals("com.zensatra.wxpay", started[0].getPackage());
		String info = started[0].getStringExtra("order");
		// The order extra starts with out_trade_no=, so the order number is the text up to the
		// first ampersand; for example, out_trade_no=JZ1&x gives JZ1.
		String orderNo = info.substring("out_trade_no=".length(), info.indexOf('&'));
		assertEquals("wx", SdkHarness.server.order(orderNo).get("channel"));
		// The SDK waits for the plugin's answer, so no result is reported before the broadcast.
		assertTrue(h.results.stream().noneMatch(r -> r.startsWith("JZYX_PAYRESULT")));

		// The reply is a broadcast whose action is the host app's package name; result -1 is
		// expected to fail, and result 0 below to succeed.
		app.sendBroadcast(new Intent(app.getPackageName()).putExtra("result", -1));
		h.waitForResult("JZYX_PAYRESULT_FAIL 微信支付失败");
		pick(h, order("60钻石", "6", "cp-5"), 1);
		SdkHarness.waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		app.sendBroadcast(new Intent(app.getPackageName()).putExtra("result", 0));
		// The success result carries the order number, which the test expects to begin with JZ.
		h.waitForResult("JZYX_PAYRESULT_SUCCESS JZ");
	}

	@Test
	public void guestPaysOnlyWhenConfigAllows() throws Exception {
		SdkHarness h = new SdkHarness();
		login(h, true);
		Application app = RuntimeEnvironment.getApplication();
		// With the server flag set to 1, a guest's recharge is expected to open
		// GuestUserCenterActivity rather than the recharge screen.
		SdkHarness.server.allowGuestPay = 1;
		JZYXSDK.getInstance().recharge(order("60钻石", "6", "cp-6"), h.listener);
		Intent[] started = new Intent[1];
		// The flag comes from the server, so the looper is run until some activity starts.
		SdkHarness.waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(GuestUserCenterActivity.class.getName(), started[0].getComponent().getClassName());

		SdkHarness.server.allowGuestPay = 0;
		// For a guest, an amount under 1 still fails.
		JZYXSDK.getInstance().recharge(order("60钻石", "0.5", "cp-6"), h.listener);
		h.waitForResult("JZYX_PAYRESULT_FAIL 充值金额不能小于1元");
		JZYXSDK.getInstance().recharge(order("60钻石", "6", "cp-6"), h.listener);
		// Peeking leaves the intent queued, so next can check it and build the screen.
		SdkHarness.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		RechargeActivity screen = SdkHarness.next(RechargeActivity.class);
		// The role label shows the guest prefix followed by the guest's account name.
		assertEquals("游客：" + UserSession.getAccountName(),
				((TextView) screen.findViewById(Util.getResourceId("jzyx_recharge_tw_role", "id"))).getText().toString());
	}
}
