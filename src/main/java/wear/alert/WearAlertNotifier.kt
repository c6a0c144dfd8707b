/*
 * Posts app notifications on one fixed channel under one fixed id, so a newer notification
 * replaces the one already shown. On Android 8 and later, createChannel must have run first or the
 * notification is not displayed. Tapping the notification opens the app's launch activity.
 */
package wear.alert

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.R

object WearAlertNotifier {

    private const val CHANNEL_ID = "wear_alert_channel_id"
    private const val CHANNEL_NAME = "Wear Alert Channel"
    private const val CHANNEL_DESCRIPTION = "wear alert channel for app notifications"

    private const val NOTIFICATION_ID = 69906

    /**
     * Creating a channel whose id already exists does not add a second channel, so repeated calls
     * are harmless.
     */
    fun createChannel(context: Context) {
        val channel =
            NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
        channel.description = CHANNEL_DESCRIPTION
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Posts nothing, and tells the caller nothing, if the package has no launch intent.
     * FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. FLAG_UPDATE_CURRENT
     * reuses the request-code-0 intent and updates its extras.
     */
    fun showNotification(context: Context, title: String, message: String) {
        (context.packageManager.getLaunchIntentForPackage(context.packageName))?.let { intent ->
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // Auto-cancel removes the notification once the user taps it.
            val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
            // Without the POST_NOTIFICATIONS grant the notification is silently dropped.
            val notificationManager = NotificationManagerCompat.from(context)
            // permission judgement
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Notify
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())
            }
        }
    }

}
