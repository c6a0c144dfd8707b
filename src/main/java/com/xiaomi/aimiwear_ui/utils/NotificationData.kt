/*
 * Values for building one notification: texts, an icon id or optional url, channel, notification
 * id, foreground service type, and optional click and action intents.
 */
package com.xiaomi.aimiwear_ui.utils

import android.app.PendingIntent

data class NotificationData(
    val title: String,
    val content: String,
    val iconId: Int,
    val iconUrl: String?,
    val supportAction: Boolean,
    val channelId: String,
    val notificationId: Int,
    val foregroundServiceType: Int,
    val clickPendingIntent: PendingIntent?,
    val actionPendingIntent: PendingIntent?,
)
