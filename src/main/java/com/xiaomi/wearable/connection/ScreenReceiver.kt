/*
 * Fans out screen-off and user-present broadcasts to registered lambdas such as the one held by
 * RealConnection. register() must run for any event to arrive. Each listener receives the raw
 * action string.
 */
package com.xiaomi.wearable.connection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.xiaomi.wearable.context
import com.xiaomi.wearable.core.logger

object ScreenReceiver {

    private const val TAG = "ScreenReceiver"

    private val receiver by lazy { Receiver() }

    private val receiverList = mutableListOf<(String) -> Unit>()

    class Receiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            logger.i(TAG, "onReceive() called with: context = $context, intent = $intent")
            intent?.action?.let {
                notifyScreenEvent(it)
            }
        }
    }

    private fun notifyScreenEvent(action: String) {
        receiverList.forEach {
            it(action)
        }
    }

    fun addReceiver(receiver: (String) -> Unit) {
        // Kotlin lambdas compare by identity, so duplicates are caught only when callers pass the
        // same instance.
        if (!receiverList.contains(receiver)) {
            receiverList.add(receiver)
        }
    }

    fun removeReceiver(receiver: (String) -> Unit) {
        receiverList.remove(receiver)
    }

    fun register() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_USER_PRESENT)
        // A failed registration is swallowed, and listeners then receive no events.
        try {
            context.registerReceiver(receiver, filter)
        } catch (ignore: Exception) {

        }
    }
}
