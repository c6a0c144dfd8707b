/*
 * Cancels a notification when a broadcast with the "com.xiaomi.memory.sdk.DELETE_NOTIFICATION"
 * action arrives, taking the ID from the "notificationId" extra; broadcasts with any other action
 * are ignored.
 */
package com.xiaomi.aimiwear_ui.memory

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

class MemoryNotificationDeleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "MemoryNotificationDeleteReceiver", "intent = $intent")
        }
        if (intent?.action == "com.xiaomi.memory.sdk.DELETE_NOTIFICATION") {
            // A missing extra defaults to 0, so notification 0 is cancelled.
            val notificationId = intent.getIntExtra("notificationId", 0)
            // With a null context nothing is cancelled.
            context?.let {
                NotificationManagerCompat.from(it).cancel(notificationId)
            }
        }
    }
}
