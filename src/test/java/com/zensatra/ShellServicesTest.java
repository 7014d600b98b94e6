/*
 * Robolectric tests that drive the shell's Android services through their static entry points and
 * check what reaches the platform shadows. The services covered are alarms and notifications set
 * by JniWrapper, string tables parsed by Localizable, dictation callbacks evaluated through the
 * Cocos2d-x JavaScript bridge, and the APK update run by UpdateMgr and UpdateService. The
 * notification, dictation and update tests build ProjActivity before calling those entry points.
 * Asynchronous work is settled in one of two ways: idle() runs the main looper's queued tasks, and
 * awaitProgress polls the update progress, idling between sleeps.
 */
package com.zensatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.iflytek.cloud.SpeechRecognizer;
import com.zensatra.plugin.IFlytekAndroid;
import com.zensatra.update.UpdateMgr;
import com.zensatra.update.UpdateService;
import com.zensatra.utils.Localizable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowEnvironment;

/** Notifications, string tables, voice dictation and the in-app update. */
@RunWith(RobolectricTestRunner.class)
public class ShellServicesTest {

	/**
	 * Runs every task queued on the paused main looper, so posted callbacks and deliveries happen
	 * before the next assertion reads their effects.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Writes the text as UTF-8, replacing any existing file, and returns the same File so callers
	 * can use its path in one expression.
	 */
	private static File write(File file, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return file;
	}

	@Test
	public void notificationsAreSetCancelledShownAndTapped() throws Exception {
		ProjActivity activity = Robolectric.buildActivity(ProjActivity.class).setup().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// The first argument is a delay in seconds, as the checks on the repeating alarm show: 60
		// becomes a first trigger at most 60 000 ms away, and 86400 becomes an 86 400 000 ms
		// interval. Both alarms must exist before one is cancelled.
		JniWrapper.localNotificate(3600, 5, "体力已满");
		JniWrapper.repeatNotificate(60, 6, 86400, "每日奖励");
		assertEquals(2, alarms.getScheduledAlarms().size());
		// Cancelling by id 5 must remove only that alarm, which shows alarms are keyed by the id
		// they were set with.
		JniWrapper.cancelLocalNotificate(5);
		List<ScheduledAlarm> left = alarms.getScheduledAlarms();
		assertEquals(1, left.size());
		ScheduledAlarm daily = left.get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, daily.type);
		assertEquals(86400000L, daily.interval);
		// The wait is measured after the calls, so a 60 s first delay leaves at most 60 000 ms;
		// the lower bound of 50 000 allows 10 s for the time spent since scheduling.
		long wait = daily.triggerAtTime - System.currentTimeMillis();
		assertTrue("waits " + wait, wait > 50000 && wait <= 60000);

		// Fires the alarm's PendingIntent as the system would at trigger time. Idling then lets
		// the receiver post notification 6, the id given to repeatNotificate.
		daily.operation.send();
		idle();
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(nm).getNotification(6);
		// The small icon must be the drawable named icon in the app's own package, resolved by
		// name here.
		assertEquals(activity.getResources().getIdentifier("icon", "drawable", activity.getPackageName()), shown.icon);
		assertEquals("星云", shadowOf(shown).getContentTitle());
		assertEquals("每日奖励", shadowOf(shown).getContentText());

		// Tapping the notification sends its content intent, which must launch ProjActivity; the
		// launch is read from the application's shadow.
		shown.contentIntent.send();
		idle();
		Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ProjActivity.class.getName(), launch.getComponent().getClassName());
	}

	@Test
	public void localizableParsesFileAndString() throws Exception {
		// Lines take the form "key" = "value"; and the file is written as UTF-8.
		File file = write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "zh.strings"),
				"\"title\" = \"星云\";\n\"start\" = \"开始游戏\";\n");
		Localizable table = new Localizable();
		assertTrue(table.parseFile(file.getPath()));
		assertEquals("星云", table.getValue("title"));
		assertEquals("开始游戏", table.getValue("start"));
		// parseString replaces the table instead of adding to it: afterwards ok is defined and
		// title returns null.
		assertTrue(table.parseString("\"ok\" = \"确定\";"));
		assertEquals("确定", table.getValue("ok"));
		assertNull(table.getValue("title"));
		// Parsing a directory path returns false instead of throwing.
		assertFalse(table.parseFile(file.getParent()));
	}

	@Test
	public void dictationReachesTheScriptEscaped() {
		Robolectric.buildActivity(ProjActivity.class).setup();
		// Only statements added after this point are compared, since the bridge's evaluated list
		// may already hold earlier entries.
		int from = Cocos2dxJavascriptJavaBridge.getEvaluated().size();
		IFlytekAndroid.setJsCallbackOnStart("onBegin");
		IFlytekAndroid.setJsCallbackOnVolChange("onVol");
		IFlytekAndroid.setJsCallbackOnEnd("onEnd");
		IFlytekAndroid.setJsCallbackOnResult("onText");
		IFlytekAndroid.setJsCallbackOnError("onErr");

		// Queues one session for the recognizer. Its volume is 7, and its two result parts carry
		// an escaped quote pair and a leading newline. The expected output joins the parts in
		// order and escapes both characters for a JavaScript string.
		SpeechRecognizer.hear(7, "{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"他说\\\"你好\\\"\"}]}]}",
				"{\"sn\":2,\"ws\":[{\"cw\":[{\"w\":\"\\n星云\"}]}]}");
		IFlytekAndroid.iatStart();
		idle();
		// This second start/stop pair has no queued session, so only the begin and end callbacks
		// are evaluated, with no volume or result.
		IFlytekAndroid.iatStop();
		idle();
		IFlytekAndroid.iatStart();
		idle();
		IFlytekAndroid.iatStop();
		idle();
		// Start, cancel and stop all run before the looper idles. This third session therefore
		// yields no begin, volume, end or result callback, only the error callback with code
		// 10118.
		SpeechRecognizer.hear(5, "{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"取消\"}]}]}");
		IFlytekAndroid.iatStart();
		IFlytekAndroid.iatCancel();
		IFlytekAndroid.iatStop();
		idle();

		List<String> evaluated = Cocos2dxJavascriptJavaBridge.getEvaluated();
		// The result text reaches the script as one double-quoted JavaScript literal, with the
		// quote escaped as \" and the newline as \n.
		assertEquals(Arrays.asList("onBegin();", "onVol(7);", "onEnd();", "onText(\"他说\\\"你好\\\"\\n星云\");",
				"onBegin();", "onEnd();", "onErr(10118,\"没有听到语音\");"), evaluated.subList(from, evaluated.size()));
	}

	@Test
	public void updateDownloadsReportsAndInstalls() throws Exception {
		ProjActivity activity = Robolectric.buildActivity(ProjActivity.class).setup().get();
		// The expected download path is the app's external Downloads directory plus the file name
		// passed to forceUpdate.
		File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "nebula_2.0.apk");
		PackageInfo info = new PackageInfo();
		info.packageName = activity.getPackageName();
		info.versionName = "2.0";
		info.applicationInfo = new ApplicationInfo();
		// Registers archive info for that path, version 2.0 of this same package, so code that
		// reads the downloaded APK's package info finds a match.
		shadowOf(activity.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);

		assertTrue(UpdateMgr.forceUpdate("http://localhost/nebula_2.0.apk", "2.0", "nebula_2.0.apk"));
		assertEquals(-102, UpdateMgr.getProgress()); // no storage mounted: the failure code, no service
		assertNull(shadowOf(activity).getNextStartedService());
		// From here on, external storage reads as mounted, so the second forceUpdate starts
		// UpdateService instead of failing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		assertTrue(UpdateMgr.forceUpdate("http://localhost/nebula_2.0.apk", "2.0", "nebula_2.0.apk"));
		Intent start = shadowOf(activity).getNextStartedService();
		assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
		// Robolectric only records the start request, so the service is created and started by
		// hand with the captured intent.
		Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
		// The service saves the DownloadManager id as lastdownloadID in jzyxPreferences; the test
		// uses it to find the enqueued request.
		long id = activity.getSharedPreferences("jzyxPreferences", Context.MODE_PRIVATE).getLong("lastdownloadID", -1);
		DownloadManager.Request request = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
		assertEquals(Uri.parse("http://localhost/nebula_2.0.apk"), shadowOf(request).getUri());
		request.setTitle("nebula_2.0.apk"); // the system's DownloadManager names a download by its file; the shadow needs it set

		// A paused download must be reported as progress 202. awaitProgress polls for it because
		// the service updates progress asynchronously.
		shadowOf(request).setStatus(DownloadManager.STATUS_PAUSED);
		awaitProgress(202);
		// The app is ended mid-download (this service's watch is ended through a failure, and the
		// settings it had saved are put back); the system restarts the service without its intent.
		SharedPreferences settings = activity.getSharedPreferences("jzyxPreferences", Context.MODE_PRIVATE);
		// Only Long and String values are restored by the loop below; any other stored type would
		// fail its cast.
		Map<String, ?> saved = settings.getAll();
		shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
		// A failed download ends the watch with progress -209.
		awaitProgress(-209);
		SharedPreferences.Editor editor = settings.edit();
		for (Map.Entry<String, ?> e : saved.entrySet()) {
			if (e.getValue() instanceof Long) {
				editor.putLong(e.getKey(), (Long) e.getValue());
			} else {
				editor.putString(e.getKey(), (String) e.getValue());
			}
		}
		editor.commit();
		// Creates a file at the request's destination so the successful status has a real file
		// behind it.
		write(new File(shadowOf(request).getDestination().getPath()), "apk");
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// Starts the service with no intent, as after a restart. It must resume from the restored
		// lastdownloadID and report 102 once the download succeeds.
		Robolectric.buildService(UpdateService.class).create().startCommand(0, 2);
		awaitProgress(102);
		// The install is an ACTION_VIEW intent with the package-archive MIME type, pointing at the
		// file URI of the expected APK path.
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(apk), install.getData());

		// After these two checks, the downloaded APK no longer exists.
		assertTrue(UpdateMgr.checkHasApk("2.0"));
		assertFalse(UpdateMgr.checkHasApk("3.0"));
		assertFalse(apk.exists());

		// A download reported done whose file is missing ends the watch: it no longer clears the settings.
		Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 3);
		// Looks up the fresh request through the id the new service saved.
		request = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE))
				.getRequest(settings.getLong("lastdownloadID", -1));
		request.setTitle("nebula_2.0.apk");
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// Polls for up to 50 × 100 ms = 5 s for the service to drop lastdownloadID after it sees
		// success with no file.
		for (int i = 0; i < 50 && settings.contains("lastdownloadID"); i++) {
			Thread.sleep(100);
		}
		assertFalse(settings.contains("lastdownloadID"));
		// A setting written after the watch ended must still be present 1.2 s later, so the ended
		// watch does not clear settings again.
		settings.edit().putString("game", "kept").commit();
		Thread.sleep(1200);
		assertTrue(settings.contains("game"));
	}

	/**
	 * Polls up to 50 times, 100 ms apart, idling the main looper each round, for about 5 s at
	 * most. The final assertEquals reports the last value seen if the target never came.
	 */
	private static void awaitProgress(int progress) throws InterruptedException {
		for (int i = 0; i < 50 && UpdateMgr.getProgress() != progress; i++) {
			Thread.sleep(100);
			idle();
		}
		assertEquals(progress, UpdateMgr.getProgress());
	}
}
