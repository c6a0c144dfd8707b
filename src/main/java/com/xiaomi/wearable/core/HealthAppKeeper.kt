/*
 * Asks another app to start its keep-alive service. startHealthApp throttles requests, sends a
 * permission-guarded broadcast naming channel, then starts the service 300 ms later; last is the
 * only shared state.
 */
package com.xiaomi.wearable.core

import android.content.Intent
import com.xiaomi.wearable.context
import com.xiaomi.wearable.handler

private const val ACTION_BLUETOOTH_NOTIFY_APP_DEVICE_FOUND =
        "android.miuibluetooth.action.notifyappdevicefound"
private const val TAG = "HealthAppKeeper"
private var last = 0L
private fun powerKeepBroadcast(func: () -> Unit) {

    logger.i(TAG, "powerKeepBroadcast() called ")
    // When channel is null nothing is sent and the callback never runs.
    channel?.let {
        val intent = Intent(ACTION_BLUETOOTH_NOTIFY_APP_DEVICE_FOUND)
        intent.setPackage("com.miui.powerkeeper")
        intent.putExtra("thirdty_apps_start", channel)
        intent.putExtra("event", 9)
        context.sendBroadcast(intent, "miui.permission.USE_INTERNAL_GENERAL_API")
        handler.postDelayed(
            {
                func.invoke()
            }, 300
        )
    }
}

fun startHealthApp() {
    logger.i(TAG, "startHealthApp() called")
    // Calls within 3000 ms are dropped: after one accepted at 1000, a call at 4000 is skipped and
    // one at 4001 proceeds.
    if (System.currentTimeMillis() - last <= 3000L) {
        logger.i(TAG, "startHealthApp() starting")
        return
    }
    last = System.currentTimeMillis()
    powerKeepBroadcast {
        startHealthService()
    }
}

private fun startHealthService() {
    logger.i(TAG, "startHealthService() called")
    // Exceptions from startService are logged and swallowed, so the delayed callback never throws.
    try {
        val intent = Intent("$channel.KeepAliveService.START").apply {
            setPackage(channel)
        }
        context.startService(intent)
    } catch (e: Exception) {
        logger.i(TAG, "startHealthApp() called, e: $e")
        e.printStackTrace()
    }
}
