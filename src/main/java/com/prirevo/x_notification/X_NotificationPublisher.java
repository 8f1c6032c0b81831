/*
 * Turns an alarm broadcast into a notification, taking everything it needs from the intent's
 * extras. kind picks the text, channel and title name the channel, and activity is the class name
 * opened on tap. Nothing is posted when channel or activity is missing or when the user has turned
 * notifications off.
 */
package com.prirevo.x_notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.prirevo.x_utils.R;

/**
 * Receives the alarms X_NotificationUtils schedules and posts the reminder they name, on the
 * channel pushId, opening the app's activity when tapped.
 */
public class X_NotificationPublisher extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing kind reads as 0, which is not KIND_MISS_U, so it gets the default text.
        int kind = intent.getIntExtra(X_NotificationUtils.EXTRA_KIND, 0);
        String channel = intent.getStringExtra(X_NotificationUtils.EXTRA_CHANNEL);
        String title = intent.getStringExtra(X_NotificationUtils.EXTRA_TITLE);
        String activity = intent.getStringExtra(X_NotificationUtils.EXTRA_ACTIVITY);
        if (channel == null || activity == null)
            return;
        // Channels exist only from API 26, and the app name in title doubles as the channel's
        // visible name.
        if (Build.VERSION.SDK_INT >= 26)
            context.getSystemService(NotificationManager.class)
                    .createNotificationChannel(new NotificationChannel(channel, title, NotificationManager.IMPORTANCE_DEFAULT));

        // The activity is named by its class name and started with NEW_TASK, because the context
        // here is not an activity.
        Intent open = new Intent().setComponent(new ComponentName(context, activity)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String text = context.getString(kind == X_NotificationUtils.KIND_MISS_U ? R.string.x_notification_miss_u_text : R.string.x_notification_default_text);
        // kind serves as both the request code and the notification id. This gives each kind its
        // own tap intent and lets a new reminder replace the earlier one of the same kind.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(intent.getIntExtra(X_NotificationUtils.EXTRA_ICON, android.R.drawable.ic_dialog_info))
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, kind, open, PendingIntent.FLAG_UPDATE_CURRENT | X_NotificationUtils.immutable()));
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (manager.areNotificationsEnabled())
            manager.notify(kind, builder.build());
    }
}
