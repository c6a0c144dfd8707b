package com.lannerex.supervision.library.base.basecommon.tools

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import androidx.core.app.NotificationCompat
import com.lannerex.supervision.R

/** The ongoing notification that keeps a service in the foreground. */
object ServiceNotificationHelper {

    /** Shows or updates notification [notificationId] with [content] and makes [service] a foreground service. */
    fun startForegroundNotification(service: Service, content: String, channelId: String, notificationId: Int) {
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(
                NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(service, channelId)
            .setSmallIcon(R.mipmap.app_icon_round)
            .setContentText(content)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
        service.startForeground(notificationId, notification)
    }
}
