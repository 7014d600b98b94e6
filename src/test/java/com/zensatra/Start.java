package com.zensatra;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.framework.PluginWrapper;
import com.game.framework.UserJzyx;
import com.game.framework.UserWrapper;
import com.game.framework.java.Game;
import com.iflytek.cloud.SpeechRecognizer;
import com.tencent.bugly.crashreport.CrashReport;
import com.zensatra.plugin.IFlytekAndroid;
import com.zensatra.plugin.UMengAndroid;
import com.zensatra.sdk.SdkHarness;
import com.zensatra.sdk.activity.StartActivity;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as Android does (the manifest's ProjApplication, then its
 * launcher activity ProjActivity) and prints what the running app shows.
 * Run: mvn -q test-compile exec:exec
 */
public class Start {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(App.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class App {
		@Test
		public void run() throws Exception {
			// The servers the app talks to: the stand-in on this machine.
			SdkHarness.pointAtServer();
			System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
			ProjActivity activity = Robolectric.buildActivity(ProjActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("activity: " + activity.getClass().getName() + ", app name: " + ProjActivity.getAppName());
			System.out.println("push device token: " + UMengAndroid.getDeviceToken());
			System.out.println("bugly app id: " + CrashReport.getAppID());
			Game game = Game.getInstance();
			System.out.println("plugin framework " + game.getFrameworkVersion() + ", channel " + game.getChannelId()
					+ ", user plugin: " + game.isUserPluginExist() + " " + UserWrapper.results);

			// The game's script asks the user plugin to log in; the SDK's sign-in screen shows.
			PluginWrapper.getPlugin(UserJzyx.class).login();
			System.out.println("user plugin login shows: " + SdkHarness.next(StartActivity.class).getClass().getName());

			// The player speaks to the voice dictation; the results reach the game's script.
			IFlytekAndroid.setJsCallbackOnStart("onVoiceStart");
			IFlytekAndroid.setJsCallbackOnResult("onVoiceResult");
			SpeechRecognizer.hear(6, "{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"你好\"}]},{\"cw\":[{\"w\":\"星云\"}]}]}");
			IFlytekAndroid.iatStart();
			shadowOf(Looper.getMainLooper()).idle();
			IFlytekAndroid.iatStop();
			shadowOf(Looper.getMainLooper()).idle();
			for (String statement : Cocos2dxJavascriptJavaBridge.getEvaluated()) {
				System.out.println("game script: " + statement);
			}
		}
	}
}
