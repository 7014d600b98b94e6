/*
 * Shows a scheduled message only when the app is not in front. The tid and msg extras set by
 * MessagePush are handed back to pushMessage, with tid defaulting to 0.
 */
package com.zensatra.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class MessagePushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most the most recent task is returned; if its top activity is in this package, the
        // alarm passes without a notification.
        List<RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        boolean appRunning = false;
        if(runningTasks != null){
	        for(int i = 0; i < runningTasks.size(); i++){
	          ComponentName topActivity = runningTasks.get(i).topActivity;
	          if(topActivity.getPackageName().equals(context.getPackageName())){
	            appRunning = true;
	            break;
	          }
	        }
        }

        if(appRunning == false){
	        int     tid = intent.getIntExtra("tid", 0);
	        String  msg = intent.getStringExtra("msg");
	        MessagePush.pushMessage(context, tid, msg);
        }
	}

}
