/*
 * Each instance keeps the Context it is built with for the notification service, the pending
 * intent and the ringtone, while isAppIsInBackground is static and takes its own. Every
 * notification goes to one channel under one fixed id, so a new message replaces the one still
 * shown.
 */
package com.order.altynachar;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.List;

/**
 * Posts the push notifications of the messaging service and plays the default notification sound.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "orders";
    private static final int NOTIFICATION_ID = 100;

    private Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 a notification needs a channel; creating one that already exists does
            // not add a second, so this can run on every message.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Orders", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The request code is 0 every time, so with FLAG_UPDATE_CURRENT the existing PendingIntent
        // takes the newest intent's extras; FLAG_IMMUTABLE is the mutability flag that newer
        // Android versions require.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Auto-cancel removes the notification when it is tapped; BigTextStyle lets a long message
        // expand beyond one line.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * The image is not downloaded; the notification is the same as without it.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl) {
        showNotificationMessage(title, message, timeStamp, intent);
    }

    public void playNotificationSound() {
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(mContext, alarmSound);
        // getRingtone may return null, so it is checked before play.
        if (r != null) {
            r.play();
        }
    }

    /**
     * Returns false only when some foreground process lists this app's package, and true
     * otherwise, including when the process list is null.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }
}
