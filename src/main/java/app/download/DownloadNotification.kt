/*
 * Puts a service in the foreground through ServiceNotificationHelper and later cancels the
 * notification through NotificationManager. Both default to the same id, 0x102, so a
 * cancelNotification call without an id removes a notification shown with the default id.
 */
package app.download

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import com.lannerex.supervision.library.base.basecommon.tools.ServiceNotificationHelper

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
        ServiceNotificationHelper.startForegroundNotification(service, title, channelId, notificationId)
    }

    /**
     * Pass the id used when showing; a different id leaves the shown notification in place.
     */
    fun cancelNotification(context: Context, id: Int = NOTIFICATION_ID) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(id)
    }

    private companion object {
        /**
         * Default channel id, used when a caller passes none.
         */
        const val CHANNEL_ID = "DownloadMediaFileService"
        const val NOTIFICATION_ID = 0x102
    }
}
