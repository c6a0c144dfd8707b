/*
 * Posts a notification asking the user to grant the permissions needed before placing calls by
 * voice; tapping it launches the caller's intent. `showContactsPermissionNotification` first
 * creates the channel, then wraps the intent in a `PendingIntent`. It builds a high-priority,
 * auto-cancelling notification and posts it only when notification posting is permitted. The
 * channel id and notification id are shared constants, so every call targets the same channel and
 * replaces the same notification slot.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process.processor

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.xiaomi.aimiwear.sdk.aivs.R
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

/**
 * Permission request notification manager - specifically used for displaying contact permission request notifications
 */
object PermissionNotificationManager {
    
    // Contact permission request notification ID
    private const val CONTACTS_PERMISSION_NOTIFICATION_ID = 0x10001
    /**
     * The builder must name this same id; on API 26 and later, a notification sent to a channel
     * that does not exist is not shown. The companion constant above serves as both the
     * `PendingIntent` request code and the notification id.
     */
    private const val PERMISSION_NOTIFICATION_CHANNEL_ID = "permission_request_channel"
    
    /**
     * Create permission request notification channel
     */
    fun createNotificationChannel(context: Context) {
            // This runs on every show. Re-creating a channel with an existing id leaves
            // user-facing settings such as importance, sound and vibration as first created; later
            // runs can change only the name and description.
            val channel = NotificationChannel(
                PERMISSION_NOTIFICATION_CHANNEL_ID,
                "权限申请通知",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "用于提醒用户开启必要权限的通知渠道"
                setShowBadge(true)
                enableLights(true)
                enableVibration(true)
                // The sound uses the default notification ringtone and null audio attributes.
                setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null)
            }
            
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
            
            // Debug output goes through the hook only when `LOG_DEBUG` is set and the hook is
            // non-null.
            if (LOG_DEBUG) {
                val tag = TAG_PREFIX + "PermissionNotificationManager"
                mLogHooker?.d(tag, "创建权限申请通知渠道")
            }
    }
    
    /**
     * Show contact permission request notification
     */
    fun showContactsPermissionNotification(context: Context, intent : Intent){
        createNotificationChannel(context)
        
        // `FLAG_UPDATE_CURRENT` makes a matching existing `PendingIntent` take the newest intent's
        // extras. `FLAG_IMMUTABLE` states mutability explicitly, which API 31 and later require.
        val pendingIntent = PendingIntent.getActivity(
            context,
            CONTACTS_PERMISSION_NOTIFICATION_ID,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )


        // 构建通知
        val notification = NotificationCompat.Builder(context, PERMISSION_NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.mipmap.app_icon_round)
            .setContentTitle("权限申请")
            .setContentText("使用语音拨打电话前,请先开启眼镜APP读取联系人和通话记录的权限")
            .setStyle(NotificationCompat.BigTextStyle().bigText("使用语音拨打电话前,请先开启眼镜APP读取联系人和通话记录的权限"))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_STATUS)  // 状态类别
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)  // 公开可见
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .build()
        
        // Below API 33 there is no runtime notification permission, so the notification posts
        // directly. On 33 and later, `POST_NOTIFICATIONS` must already be granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
            == PackageManager.PERMISSION_GRANTED) {
            val notificationManager = NotificationManagerCompat.from(context)
            // Reusing the fixed id replaces any earlier copy instead of stacking notifications.
            notificationManager.notify(CONTACTS_PERMISSION_NOTIFICATION_ID, notification)
            if (LOG_DEBUG) {
                val tag = TAG_PREFIX + NotificationManagerCompat::class.java.simpleName
                mLogHooker?.d(tag, "显示联系人权限申请通知")
            }
        } else {
            // Without the permission nothing is shown and the caller receives no result, only this
            // warning.
            aiLogW("没有通知权限，无法显示权限申请通知")
        }
    }
}
