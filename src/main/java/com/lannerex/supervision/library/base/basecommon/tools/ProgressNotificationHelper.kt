/*
 * Posts a low-importance progress notification and updates it by re-posting under the same id, and
 * checks or opens the app's notification permission settings. The notification manager is read
 * from the application instance on each use.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication

/**
 * Download progress shown as an ongoing notification, and the app's notification permission state.
 */
object ProgressNotificationHelper {

    private val notificationManager: NotificationManager
        get() = LibBaseApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Shows or updates the notification [notificationId] with [progress] out of [maxProgress]. */
    fun showProgressNotification(
        title: String,
        text: String,
        notificationId: Int,
        channelId: String,
        progress: Int,
        maxProgress: Int
    ) {
        val manager = notificationManager
        // The channel is created only on the first use of its id, so its name is the title from
        // that first call; later titles do not rename it.
        if (manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(
                NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(LibBaseApplication.instance, channelId)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(title)
            .setContentText(text)
            .setOnlyAlertOnce(true)
            .setOngoing(progress < maxProgress)
            .setProgress(maxProgress, progress, false)
            .build()
        manager.notify(notificationId, notification)
    }

    fun cancelNotification(notificationId: Int) {
        notificationManager.cancel(notificationId)
    }

    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Opens the system page of this app's notification settings. */
    fun openNotificationSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
