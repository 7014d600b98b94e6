/*
 * Starts the game activity and checks its start-up effects, such as the screen-on flag, cleared
 * notifications, the plugin context, the custom parameter and speech-recognizer setup. It also
 * records each lifecycle event forwarded to a registered activity callback.
 */
package com.zensatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.game.framework.IActivityCallback;
import com.game.framework.PluginWrapper;
import com.game.framework.java.Game;
import com.zensatra.plugin.IFlytekAndroid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The game activity starts, starts its plugins and hands its lifecycle to them. */
@RunWith(RobolectricTestRunner.class)
public class ProjActivityTest {

	@Test
	public void activityStartsPluginsAndForwardsLifecycle() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// A notification with id 3 is posted before launch so the test can see whether start-up
		// clears it.
		nm.notify(3, new Notification());

		ActivityController<ProjActivity> controller = Robolectric.buildActivity(ProjActivity.class).setup();
		ProjActivity activity = controller.get();

		assertSame(activity, ProjActivity.getActivity());
		assertEquals("星云", ProjActivity.getAppName());
		assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// All notifications are gone once the activity has started.
		assertEquals(0, shadowOf(nm).size());
		assertSame(activity, PluginWrapper.getContext());
		assertEquals("nebula_custom", Game.getInstance().getCustomParam());
		assertNotNull(IFlytekAndroid.mIat);

		final List<String> events = new ArrayList<String>();
		PluginWrapper.setActivityCallback(new IActivityCallback() {
			public void onActivityResult(int requestCode, int resultCode, Intent data) { events.add("result" + requestCode); }
			public void onResume() { events.add("resume"); }
			public void onPause() { events.add("pause"); }
			public void onDestroy() { events.add("destroy"); }
			public void onNewIntent(Intent intent) { events.add("newIntent"); }
			public void onRestart() { events.add("restart"); }
			public void onStop() { events.add("stop"); }
		});
		// The callback has no onStart, so start() records nothing, and the order reads pause,
		// stop, restart, resume, newIntent.
		controller.pause().stop().restart().start().resume().newIntent(new Intent());
		// The request code is recorded with the result, so 7 gives "result7".
		shadowOf(activity).callOnActivityResult(7, 0, new Intent());
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("pause", "stop", "restart", "resume", "newIntent", "result" + 7, "pause", "stop", "destroy"), events);
	}
}
