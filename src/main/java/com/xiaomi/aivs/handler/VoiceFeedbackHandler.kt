/*
 * Turns a voice feedback event into a task-trigger broadcast limited by setPackage to this app's
 * own package. The broadcast carries the event's request id and request type as extras.
 */
package com.xiaomi.aivs.handler

import android.content.Context
import android.content.Intent
import com.xiaomi.ai.wear.spec.event.operate.VoiceFeedbackEvent
import timber.log.Timber

class VoiceFeedbackHandler(private val context:Context) {


    fun handle(event: VoiceFeedbackEvent) {
        Timber.d("sendEventToApp VoiceFeedbackEvent: $event")
        val intent = Intent("com.lannerex.supervision.ACTION_TASK_TRIGGER").apply {
            setPackage(context.packageName)
            putExtra("request_id", event.requestInfo.requestId)
            putExtra("request_type", event.requestType)
        }
        context.sendBroadcast(intent)
    }
}
