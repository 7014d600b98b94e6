/*
 * Drives the shell's static calls on a started game activity and checks what shows on screen or in
 * started intents. The helpers write small files into app storage to load as pages and video, and
 * idle the main looper so posted UI work runs. The tests cover the in-app web layer and the back
 * key, opening an app link only when its package is installed, the logo video ending by playback
 * or by finishVideo, and device, memory and clipboard queries.
 */
package com.zensatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zensatra.utils.Device;
import com.zensatra.utils.Memory;
import com.zensatra.utils.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The shell's static calls that show things on the game activity or read the device. */
@RunWith(RobolectricTestRunner.class)
public class ShellScreenTest {

	private static void idle() {
		// Runs pending main-thread tasks, which these tests need after calls that post their UI
		// work.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static File write(Context context, String name, String text) throws Exception {
		// The text is written as UTF-8 into the app's files directory, replacing any file with the
		// same name.
		File file = new File(context.getFilesDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return file;
	}

	@Test
	public void webPageShowsClosesReopensAndGoesToTheSystem() throws Exception {
		ProjActivity activity = Robolectric.buildActivity(ProjActivity.class).setup().get();
		String page1 = Uri.fromFile(write(activity, "notice.html", "<html><body>公告</body></html>")).toString();
		String page2 = Uri.fromFile(write(activity, "event.html", "<html><body>活动</body></html>")).toString();

		// true asks for the page to open in the activity's own web layer.
		JniWrapper.openURL(page1, true);
		idle();
		FrameLayout layout = activity.getWebLayout();
		assertEquals(View.VISIBLE, layout.getVisibility());
		// The layer holds four children. The web view is the second, and the fourth is the close
		// control clicked below.
		assertEquals(4, layout.getChildCount());
		assertSame(activity.getWebView(), layout.getChildAt(1));
		assertEquals(page1, shadowOf(activity.getWebView()).getLastLoadedUrl());

		// Closing only hides the layer, so it is reused on the next open.
		layout.getChildAt(3).performClick();
		assertEquals(View.INVISIBLE, layout.getVisibility());
		// Closed: the back key goes on to the game.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

		JniWrapper.openURL(page2, true);
		idle();
		assertSame(layout, activity.getWebLayout());
		assertEquals(View.VISIBLE, layout.getVisibility());
		assertEquals(page2, shadowOf(activity.getWebView()).getLastLoadedUrl());
		// While the page is showing, back is consumed and hides the layer.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.INVISIBLE, layout.getVisibility());

		// false hands the URL to the system as an ACTION_VIEW intent, which is checked without
		// idling.
		JniWrapper.openURL(page1, false);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(page1), view.getData());
	}

	@Test
	public void facebookOpensOnlyWhenInstalled() {
		ProjActivity activity = Robolectric.buildActivity(ProjActivity.class).setup().get();
		// The package is not installed, so the call returns false and starts nothing.
		assertFalse(JniWrapper.openFacebook("com.facebook.katana", "fb://page/1001"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		facebook.applicationInfo = new ApplicationInfo();
		facebook.applicationInfo.packageName = facebook.packageName;
		// A minimal package entry is enough to make the package count as installed.
		shadowOf(activity.getPackageManager()).installPackage(facebook);
		assertTrue(JniWrapper.openFacebook("com.facebook.katana", "fb://page/1001"));
		assertEquals(Uri.parse("fb://page/1001"), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void logoVideoEndsByPlaybackOrByFinish() throws Exception {
		ProjActivity activity = Robolectric.buildActivity(ProjActivity.class).setup().get();
		String file = write(activity, "logo.mp4", "logo").getPath();
		// The file is registered as 300 ms of media with no preparation delay, so the shadow
		// player finishes once the looper runs past that length.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(file)), new ShadowMediaPlayer.MediaInfo(300, 0));
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Every player created is collected so the first one's state can be checked later.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

		JniWrapper.playVideo(file);
		// The logo is not done right after playVideo, before any looper work.
		assertFalse(JniWrapper.isLogoEnd());
		idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The video layer is the last child of the content view, and the video view is its first
		// child.
		FrameLayout videoLayout = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
		VideoView video = (VideoView) videoLayout.getChildAt(0);
		// The fake surface holder creates no surface by itself, so the callbacks are fired by hand
		// to start playback.
		for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(video.getHolder());
		}
		idle();
		assertFalse(JniWrapper.isLogoEnd());
		// the surface goes (the game in the background) and comes back: the first player is released
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceDestroyed(video.getHolder());
			callback.surfaceCreated(video.getHolder());
		}
		// Once the surface is recreated, the first player has been released.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		idle();
		// 400 ms goes past the 300 ms length, so playback completes: the logo is marked done and
		// the view is removed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertTrue(JniWrapper.isLogoEnd());
		assertEquals(0, videoLayout.getChildCount());

		// A second play adds the video view back into the same layer.
		JniWrapper.playVideo(file);
		assertFalse(JniWrapper.isLogoEnd());
		idle();
		assertEquals(1, videoLayout.getChildCount());
		// finishVideo ends the logo without waiting for playback.
		JniWrapper.finishVideo();
		idle();
		assertTrue(JniWrapper.isLogoEnd());
		assertEquals(0, videoLayout.getChildCount());
	}

	@Test
	public void deviceAndMemoryQueriesAndClipboard() {
		ProjActivity activity = Robolectric.buildActivity(ProjActivity.class).setup().get();
		assertEquals("星云", Device.getAppName());
		// Meta-data values are read by key, and a missing key gives "".
		assertEquals("nebula_channel", Device.getCustomParam("ASC_ChannelID"));
		assertEquals("", Device.getCustomParam("ASC_Missing"));
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		// The UID is "id" followed by the telephony device id.
		assertEquals("id860000000000001", Device.getDeviceUID());

		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.availMem = 2147483648L;
		info.threshold = 104857600L;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
		// Byte counts are divided by 1024: 2147483648 gives 2097152 and 104857600 gives 102400.
		assertEquals(2097152, Memory.getMemoryAvail());
		assertEquals(102400, Memory.getMemoryThreshold());

		assertEquals("", Device.textPaste()); // nothing copied yet
		Device.textCopy("邀请码 NB-2024");
		// The copied text is read back only after the main looper has run.
		idle();
		assertEquals("邀请码 NB-2024", Device.textPaste());
	}
}
