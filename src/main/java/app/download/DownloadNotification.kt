package app.download

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import androidx.core.app.NotificationCompat

/**
 * The ongoing notification that keeps the media download and video-processing services in the
 * foreground.
 */
class DownloadNotification {

    fun showForegroundNotification(
        title: String,
        service: Service,
        channelId: String = CHANNEL_ID,
        notificationId: Int = NOTIFICATION_ID
    ) {
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(
                NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(service, channelId)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(title)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
        service.startForeground(notificationId, notification)
    }

    fun cancelNotification(context: Context, id: Int = NOTIFICATION_ID) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(id)
    }

    private companion object {
        const val CHANNEL_ID = "DownloadMediaFileService"
        const val NOTIFICATION_ID = 0x102
    }
}
