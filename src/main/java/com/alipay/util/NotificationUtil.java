/*
 * Builds the low-priority notification a foreground service shows, creating its channel first so
 * the channel exists on every call. NotificationChannel and getSystemService(Class) need API 26 or
 * higher.
 */
package com.alipay.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.alipay.android.glasspay.R;

public class NotificationUtil {

    /**
     * The channel is created before the builder, so the channelId passed to the builder always
     * refers to a registered channel.
     */
    public static Notification buildNotification(Context context, String channelId) {
        createNotificationChannel(context, channelId);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle("支付宝")
                .setContentText("支付宝服务")
                .setSmallIcon(R.mipmap.ic_launcher)
                // Set priority of notification.
                .setPriority(NotificationCompat.PRIORITY_LOW);
        return notificationBuilder.build();
    }

    /**
     * Creates a notification channel with name and description.
     * @param context
     * @param channelId
     */
    public static void createNotificationChannel(Context context, String channelId) {
        CharSequence name = "Foreground Service Channel";
        String description = "Channel for foreground service notifications";
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel channel = new NotificationChannel(channelId, name, importance);
        channel.setDescription(description);
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // Registering an existing channel ID again does not duplicate it, so buildNotification can
        // call this each time.
        notificationManager.createNotificationChannel(channel);
    }
}
