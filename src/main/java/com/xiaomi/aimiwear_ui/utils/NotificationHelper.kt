/*
 * Builds an ongoing, high-priority notification for a Service and uses it to put that service in
 * the foreground. showForegroundNotification picks the large icon first: it uses the drawable
 * resource when no URL is given, or loads a bitmap from the URL through GlideUtils and falls back
 * to the resource if that fails. It then calls showNotification, which builds the notification,
 * registers the channel through setChannelIdForLongService and calls startForeground.
 * clearNotification cancels the notification by id and takes the service out of the foreground.
 * Errors are caught and logged, so callers never see an exception.
 */
package com.xiaomi.aimiwear_ui.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear_ui.R

object NotificationHelper {

    private val notificationTitle: String = "Xiaomi Glasses"
    /**
     * Fetched once, the first time the object is used, so LibContextHolder.context must already be
     * set before any method here runs.
     */
    private val mNotificationManager: NotificationManager? =
        LibContextHolder.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * A null bitmap leaves the notification with no large icon set, and every other field comes
     * from data.
     */
    private fun showNotification(service: Service, data: NotificationData, bitmap: Bitmap?) {
        // Any exception, including one thrown by startForeground, is only logged at info level, so
        // the caller cannot tell whether the service reached the foreground.
        runCatching {
            val mBuilder = NotificationCompat.Builder(service, data.channelId)
            mBuilder.setOngoing(true)
            mBuilder.setContentTitle(data.title)
            mBuilder.setContentText(data.content)
            mBuilder.setSmallIcon(R.drawable.app_icon)
            if (bitmap != null) {
                mBuilder.setLargeIcon(bitmap)
            }
            mBuilder.setShowWhen(false)
            // Posting again with the same notificationId updates the notification in place without
            // sounding or vibrating a second time.
            mBuilder.setOnlyAlertOnce(true)
            //锁屏界面上公开显示通知内容
            mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            data.clickPendingIntent?.let {
                mBuilder.setContentIntent(it) //设置通知点击跳转
            }
            // The action is added only when both the flag and the intent are present. It is the
            // only action this method adds, so index 0 in the compact media view is always this
            // button.
            if (data.supportAction && data.actionPendingIntent != null) {
                val notificationAction = NotificationCompat.Action.Builder(
                    R.drawable.ic_standby_close_notification,
                    "挂断",
                    data.actionPendingIntent
                ).build()

                mBuilder.addAction(notificationAction)
                mBuilder.setStyle(MediaStyle().setShowActionsInCompactView(0))
                mBuilder.setCategory(NotificationCompat.CATEGORY_CALL)
            }
            //通知的优先级，与上面setVisibility区分开
            mBuilder.priority = NotificationCompat.PRIORITY_HIGH
            // This must run before build() so the channel exists and the builder carries its id;
            // it sets the same channelId that the builder was created with.
            setChannelIdForLongService(data.channelId, mBuilder)
            val notification: Notification = mBuilder.build()
            // A type of zero or less uses the two-argument startForeground overload, which
            // declares no foreground service type.
            if (data.foregroundServiceType > 0) {
                service.startForeground(
                    data.notificationId,
                    notification,
                    data.foregroundServiceType
                )
            } else {
                service.startForeground(data.notificationId, notification)
            }
        }.onFailure {
            aiLogi("NotificationHelper", "showNotification, fail for ${it.message}")
        }
    }

    /**
     * Cancels by id and also removes the notification while leaving the foreground state, so
     * either step alone would still clear it from view.
     */
    fun clearNotification(context: Service, notificationId: Int) {
        aiLogi("NotificationHelper", "clearNotification, notificationId = $notificationId")
        mNotificationManager?.cancel(notificationId)
        context.stopForeground(Service.STOP_FOREGROUND_REMOVE)
    }

    /**
     * Creates a channel named notificationTitle with default importance, a red light, and no
     * vibration or sound. Calling this again with an existing id does not change those light,
     * sound or vibration settings, because the platform keeps them once the channel exists.
     */
    fun setChannelIdForLongService(channelId: String, builder: NotificationCompat.Builder) {
        aiLogi("NotificationHelper", "setChannelIdForLongService, channelId = $channelId")
        //  通知渠道
        val name: String = notificationTitle
        val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
        val mChannel = NotificationChannel(channelId, name, importance)
        mChannel.description = name // 描述
        mChannel.enableLights(true) // 是否显示通知指示灯
        mChannel.lightColor = Color.RED // 设置指示灯颜色
        mChannel.enableVibration(false) // 是否振动
        mChannel.vibrationPattern = longArrayOf(0) // 设置振动模式
        mChannel.setSound(null, null)
        mChannel.lockscreenVisibility =
            NotificationCompat.VISIBILITY_PUBLIC // 设置显示模式 在锁屏界面也能显示通知
        mNotificationManager?.apply { createNotificationChannel(mChannel) }
        builder.setChannelId(channelId)
    }

    fun showForegroundNotification(context: Service, notificationData: NotificationData) {
        aiLogi("NotificationHelper", "showForegroundNotification, notificationData = ${notificationData.iconUrl}")
        runCatching {
            val iconUrl = notificationData.iconUrl
            // Null or empty URL: the resource is decoded right away and the notification is posted
            // synchronously.
            if (iconUrl.isNullOrEmpty()) {
                showNotification(
                    context, notificationData, BitmapFactory.decodeResource(
                        context.resources,
                        notificationData.iconId
                    )
                )
            } else {
                // The load finishes later, so startForeground runs inside this callback. The outer
                // runCatching only covers starting the load, not what happens in the callback.
                GlideUtils.loadUrlToBitmap(
                    context, iconUrl,
                    notificationData.iconId
                ) {
                    // A failed load gives null here, and the notification then falls back to the
                    // same resource icon used when there is no URL.
                    if (it != null) {
                        showNotification(context, notificationData, it)
                    } else {
                        showNotification(
                            context, notificationData, BitmapFactory.decodeResource(
                                context.resources,
                                notificationData.iconId
                            )
                        )
                    }
                }
            }

        }.onFailure {
            aiLogi("NotificationHelper", "showForegroundNotification, fail for ${it.message}")
        }
    }

}
