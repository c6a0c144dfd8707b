/*
 * Posts a high-importance notification that takes the user to a permission screen when tapped.
 * showContactsPermissionNotification loads the title and text from string resources and passes
 * them to showPermissionNotification. That method registers the channel, wraps the given Intent in
 * a PendingIntent and builds the notification. The notification is posted only when
 * POST_NOTIFICATIONS is granted; otherwise a warning is logged and nothing is shown.
 */
package com.xiaomi.aivs.engine.process.processor

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.xiaomi.aivs.R
import timber.log.Timber

/**
 * 权限申请通知管理器
 * 负责在应用在后台时显示权限申请通知
 */
object PermissionNotificationManager {
    
    private const val CHANNEL_ID = "permission_request_channel"
    private const val CHANNEL_NAME = "权限申请通知"
    private const val CHANNEL_DESCRIPTION = "用于提醒用户开启必要权限的通知渠道"
    /**
     * Serves as both the notification ID and the PendingIntent request code, so each new post
     * replaces the earlier permission notification instead of stacking beside it.
     */
    private const val NOTIFICATION_ID = 65537
    
    /**
     * 创建权限申请通知渠道
     */
    fun createNotificationChannel(context: Context) {
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance).apply {
            description = CHANNEL_DESCRIPTION
            setShowBadge(true)
            enableLights(true)
            enableVibration(true)
            setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null)
        }
        
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
        
        Timber.d("创建权限申请通知渠道")
    }
    
    /**
     * 显示通讯录权限申请通知
     */
    fun showContactsPermissionNotification(context: Context, intent: Intent) {
        val title = context.getString(R.string.libs_selteto_call_request_permission_title)
        val desc = context.getString(R.string.libs_selteto_call_request_permission_desc)
        Timber.d("显示联系人权限申请通知")
        showPermissionNotification(
            context = context,
            title = title,
            content = desc,
            intent = intent
        )
    }

    /**
     * 显示权限申请通知
     * @param context 上下文
     * @param title 通知标题
     * @param content 通知内容
     * @param intent 点击通知后跳转的Intent
     */
    fun showPermissionNotification(
        context: Context,
        title: String,
        content: String,
        intent:Intent
    ) {
        createNotificationChannel(context)
        // With the fixed request code, FLAG_UPDATE_CURRENT puts the newest Intent's extras into
        // the same PendingIntent. FLAG_IMMUTABLE is required for apps targeting Android 12 and
        // above.
        val pendingIntent = PendingIntent.getActivity(
            context,
            NOTIFICATION_ID,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        
        // BigTextStyle repeats the content so long text can expand past one line, and auto-cancel
        // removes the notification once it is tapped.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.app_icon_round)
            .setContentTitle(title)
            .setContentText(content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .build()
        
        // 检查是否有通知权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) 
            == PackageManager.PERMISSION_GRANTED) {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
            Timber.d("显示权限申请通知")
        } else {
            Timber.w("没有通知权限，无法显示权限申请通知")
        }
    }
}
