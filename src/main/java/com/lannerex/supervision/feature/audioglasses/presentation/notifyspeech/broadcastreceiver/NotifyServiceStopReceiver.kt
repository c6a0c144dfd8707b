/*
 * Runs a callback supplied by the caller when the custom notify-service stop broadcast arrives,
 * and ignores every other action. Register and unregister attach it to a context and detach it
 * again.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import timber.log.Timber

class NotifyServiceStopReceiver(
    val action: () -> Unit
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            "android.intent.customize.ACTION_NOTIFY_SERVICE_STOP" -> {
                // Registered this way, the callback runs on the main thread, before the log line.
                action()
                Timber.d("NotifyService requestUnbind")
            }
        }
    }
    companion object {
        private val stopFilter = IntentFilter().apply {
            addAction("android.intent.customize.ACTION_NOTIFY_SERVICE_STOP")
        }
    }
    fun register(context: Context) {
        context.registerReceiver(this, stopFilter)
    }

    /**
     * The context must be the one passed to register, or Android throws IllegalArgumentException.
     */
    fun unregister(context: Context) {
        context.unregisterReceiver(this)
    }
}
