package com.prirevo.x_notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

/**
 * Schedules the app's reminders with AlarmManager. Each alarm reaches the publisher receiver, which
 * posts the notification; tapping it opens the given activity.
 */
public class X_NotificationUtils {

    static final String EXTRA_KIND = "kind", EXTRA_TITLE = "title", EXTRA_ICON = "icon",
            EXTRA_CHANNEL = "channel", EXTRA_ACTIVITY = "activity";
    /** A reminder every evening to write down the day's expenses. */
    static final int KIND_DEFAULT = 1;
    /** A reminder after some days without opening the app. */
    static final int KIND_MISS_U = 2;

    private static final int DEFAULT_HOUR = 21;
    private static final int MISS_U_DAYS = 3;

    private final Context context;
    private final Class<?> activityClass;
    private final String appName;
    private final int iconRes;
    private final String pushId;
    private final Class<?> publisherClass;

    public X_NotificationUtils(Context context, Class<?> activityClass, String appName, int iconRes, String pushId, Class<?> publisherClass) {
        this.context = context.getApplicationContext();
        this.activityClass = activityClass;
        this.appName = appName;
        this.iconRes = iconRes;
        this.pushId = pushId;
        this.publisherClass = publisherClass;
    }

    /** Daily at 21:00, from today on (tomorrow when that hour has passed). */
    public void scheduleDefaultNotifications() {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, DEFAULT_HOUR);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        if (at.getTimeInMillis() <= System.currentTimeMillis())
            at.add(Calendar.DAY_OF_MONTH, 1);
        alarmManager().setInexactRepeating(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), AlarmManager.INTERVAL_DAY, publisherIntent(KIND_DEFAULT));
    }

    /** Moves the "miss you" reminder to MISS_U_DAYS days from now; each start of the app calls this. */
    public void scheduleMissUNotifications() {
        alarmManager().set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + MISS_U_DAYS * AlarmManager.INTERVAL_DAY, publisherIntent(KIND_MISS_U));
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent publisherIntent(int kind) {
        Intent intent = new Intent(context, publisherClass)
                .putExtra(EXTRA_KIND, kind)
                .putExtra(EXTRA_TITLE, appName)
                .putExtra(EXTRA_ICON, iconRes)
                .putExtra(EXTRA_CHANNEL, pushId)
                .putExtra(EXTRA_ACTIVITY, activityClass.getName());
        return PendingIntent.getBroadcast(context, kind, intent, PendingIntent.FLAG_UPDATE_CURRENT | immutable());
    }

    static int immutable() {
        return Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
    }
}
