/*
 * Schedules, delivers and cancels one-shot wake-up alarms for events. setAlarm builds the alarm
 * time from the event's date fields in the Gregorian or Umm al-Qura calendar. It moves that time
 * one day ahead if it is not in the future, then registers a broadcast back to this receiver that
 * carries the event name. When the alarm fires, onReceive opens TodayEvent and posts a
 * notification with that name. cancelAlarm rebuilds the same request code to find the
 * registration. The two fields belong to one instance, so a cancel on a fresh instance starts with
 * both null and recreates them.
 */
package com.drararex;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.drararex.Enum.CalendarType;
import com.drararex.events.Event2;

import java.util.Calendar;
import java.util.TimeZone;

public class EventAlarm extends WakefulBroadcastReceiver {
    private AlarmManager alarmMgr;
    /**
     * Set by setAlarm, or by cancelAlarm when still null. A cancelAlarm on the same instance after
     * setAlarm cancels this exact PendingIntent.
     */
    private PendingIntent alarmIntent;

    /**
     * Reads "event_name" from the extras that setAlarm put on the broadcast, opens the event
     * screen, then posts the notification.
     */
    @Override
    public void onReceive(Context context, Intent intent) {



        Intent todayEventIntent = new Intent(context, TodayEvent.class);
        todayEventIntent.putExtra("event_name", intent.getExtras().getString("event_name"));

        // A receiver's context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        todayEventIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(todayEventIntent);

        build_notification(context, intent.getExtras().getString("event_name"));

    }

    /**
     * Only "event_name" travels with the broadcast; onReceive needs nothing else from the event.
     */
    public void setAlarm(Context context, Event2 event) {
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, EventAlarm.class);
        intent.putExtra("event_name", event.getEventName());


        Calendar currentTime = Calendar.getInstance(TimeZone.getDefault());
        currentTime.setTimeInMillis(System.currentTimeMillis());
        Calendar alarmTime;
        // getCalendarType is stored as an int, so it is compared with the enum's ordinal. The
        // fields set below are read in the chosen calendar, while the resulting millis are the
        // same in both, so comparing with currentTime works for either type.
        if (event.getCalendarType() == CalendarType.GREGORIAN.ordinal()) {
            alarmTime = Calendar.getInstance(TimeZone.getDefault());
        } else {
            alarmTime = new UmmalquraCalendar();
        }


        // Starting from now leaves the current millisecond in place. With SECOND set to 0 and 100
        // ms added, the alarm lands at hh:mm:00 plus that millisecond plus 100.
        alarmTime.setTimeInMillis(System.currentTimeMillis());

        alarmTime.set(Calendar.YEAR, event.getYear());

        // Calendar months are 0-based and event months 1-based, so a stored 3 becomes index 2.
        alarmTime.set(Calendar.MONTH, (event.getMonth() - 1));
        // The day comes from Utils2.dayInMonth, while the request code below uses event.getDay().
        alarmTime.set(Calendar.DAY_OF_MONTH, Utils2.dayInMonth(event));
        alarmTime.set(Calendar.HOUR_OF_DAY, event.getHour());
        alarmTime.set(Calendar.MINUTE, event.getMinute());
        alarmTime.set(Calendar.SECOND, 0);
        alarmTime.add(Calendar.MILLISECOND, 100);

        // Forces the calendar to recompute its time from the fields just set before the
        // comparisons.
        alarmTime.getTimeInMillis();
        // Taken together, the three branches push any time that is not after now to the next day.
        // For example, an event at 09:30 set at 10:00 fires tomorrow at 09:30.
        if (alarmTime.before(currentTime)) {
            alarmTime.add(Calendar.DAY_OF_YEAR, 1);
        } else if (alarmTime.equals(currentTime)) {
            alarmTime.add(Calendar.DAY_OF_YEAR, 1);
        } else if (alarmTime.getTimeInMillis() <= currentTime.getTimeInMillis()) {
            alarmTime.add(Calendar.DAY_OF_YEAR, 1);
        }


        // The request code is one per month, day, hour and minute: ((month * 32 + day) * 24 +
        // hour) * 60 + minute. For 3/15 at 09:30 that is 160770. cancelAlarm rebuilds the same
        // code, so the two formulas must change together.
        alarmIntent = PendingIntent.getBroadcast(context, (((event.getMonth() * 32 + event.getDay()) * 24 + event.getHour()) * 60 + event.getMinute()), intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // API 23 and up uses setExactAndAllowWhileIdle so the alarm can fire in Doze. API 19 to 22
        // uses setExact because set is inexact from 19 on. Older versions use plain set.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), alarmIntent);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), alarmIntent);
        } else {

            alarmMgr.set(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), alarmIntent);
        }



    }

    /**
     * Cancels the alarm scheduled for this event, found by the same request code setAlarm used.
     */
    public void cancelAlarm(Context context, Event2 event) {

        // Same formula as in setAlarm; for 3/15 at 09:30 it gives 160770.
        int id = ((event.getMonth() * 32 + event.getDay()) * 24 + event.getHour()) * 60 + event.getMinute();
        if (alarmMgr == null) {
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        if (alarmMgr != null) {
            if (alarmIntent == null) {
                // Extras take no part in PendingIntent matching, so this intent, which lacks the
                // event name, matches the one setAlarm registered with this request code.
                alarmIntent = PendingIntent.getBroadcast(context, id, new Intent(context, EventAlarm.class), PendingIntent.FLAG_CANCEL_CURRENT);
                Log.i("alarmIntent", "cancel");
            }
            // Cancels the PendingIntent itself, then removes any alarm that matches it from
            // AlarmManager.
            alarmIntent.cancel();

            alarmMgr.cancel(alarmIntent);
        }




    }

    /**
     * Every call reuses notification ID 1, so a new event notification replaces the previous one
     * instead of stacking.
     */
    private void build_notification(Context context, String name) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent todayEventIntent = new Intent(context, TodayEvent.class);

        todayEventIntent.putExtra("event_name", name);

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once; tapping the notification opens
        // TodayEvent with the name.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, todayEventIntent,
                PendingIntent.FLAG_ONE_SHOT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up the channel is created only if missing. Once a channel exists, the
            // app can no longer change its importance or vibration, so edits here need a new
            // channel ID.
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel("channel2");
            if (notificationChannel == null) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                notificationChannel = new NotificationChannel("channel2", "title", importance);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(notificationChannel);
            }

        }


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(context, "channel2")
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(name)
                .setContentText("")
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        notificationManager.notify(1, mNotifyBuilder.build());


    }


}
