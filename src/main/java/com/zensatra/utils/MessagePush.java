/*
 * Shows notifications and schedules them with AlarmManager. Scheduled alarms broadcast to
 * MessagePushReceiver with "msg" and "tid" extras, and the receiver calls pushMessage. tid is both
 * the PendingIntent request code and the notification id. Reusing a tid therefore replaces a
 * pending alarm or a shown notification, and cancelLocalNotification removes a one-shot or
 * repeating alarm with that tid.
 */
package com.zensatra.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class MessagePush {

	public static void cancelLocalNotification(Activity context, int tid)
	{
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, MessagePushReceiver.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_NO_CREATE returns null when no intent for this tid was registered, leaving nothing
        // to cancel; extras take no part in intent matching, so msg need not be rebuilt.
        PendingIntent sender = PendingIntent.getBroadcast(context, tid, intent, PendingIntent.FLAG_NO_CREATE);
		if(sender != null) {
			am.cancel(sender);
		}
	}
	
	public static void pushMessage(Context context, int tid, String msg)
	{
		Intent intent = new Intent(context, MessagePushClickReceiver.class);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); 
        // The icon and title are found by resource name, "icon" and "app_name", in the app's own
        // package.
        int icon = context.getResources().getIdentifier("icon", "drawable",
                context.getPackageName()); 
        String name = context.getString(context.getResources().getIdentifier("app_name", "string", context.getPackageName())); 
        Notification n = new Notification(icon, name, System.currentTimeMillis()); 
        n.flags = Notification.FLAG_AUTO_CANCEL; 
        n.defaults = Notification.DEFAULT_SOUND; 
        
        // A tap broadcasts to MessagePushClickReceiver, and FLAG_AUTO_CANCEL removes the
        // notification on that tap.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0); 
		n.setLatestEventInfo(context, name, msg, pi);
		nm.notify(tid, n); 
	}
	
	public static void registerLocalNotification(Activity context, int tid, long seconds, String msg)
	{
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, MessagePushReceiver.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("msg", msg);
        intent.putExtra("tid", tid);
        // FLAG_UPDATE_CURRENT puts the new extras into an existing PendingIntent for this tid, and
        // set with that same PendingIntent replaces the earlier alarm; seconds=60 fires one minute
        // from now, waking the device.
        PendingIntent sender = PendingIntent.getBroadcast(context, tid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds*1000, sender);
	}

	public static void registerRepeatNotification(Activity context, int tid, long wait_interval, long push_interval, String msg)
	{
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, MessagePushReceiver.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("msg", msg);
        intent.putExtra("tid", tid);
        PendingIntent sender = PendingIntent.getBroadcast(context, tid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // First fire after wait_interval seconds, then every push_interval seconds: 10 and 3600
        // give now+10000 ms, then hourly.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + wait_interval*1000, push_interval*1000, sender);
	}
}
