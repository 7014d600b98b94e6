/*
 * Checks the app class that starts the process: once the main looper runs its posted work, a push
 * device token is kept and crash reporting has its app id.
 */
package com.zensatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.bugly.crashreport.CrashReport;
import com.zensatra.plugin.UMengAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts from the manifest's ProjApplication, which registers push and starts Bugly. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void appStartKeepsPushTokenAndStartsBugly() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof ProjApplication);
		// Start-up work posted to the main thread runs only when the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();

		String token = UMengAndroid.getDeviceToken();
		// The token is 44 characters long and is also saved under "device_token" in the
		// "umeng_push" preferences.
		assertEquals(44, token.length());
		assertEquals(token, RuntimeEnvironment.getApplication().getSharedPreferences("umeng_push", 0).getString("device_token", null));
		assertEquals("nebula_bugly", CrashReport.getAppID());
	}
}
