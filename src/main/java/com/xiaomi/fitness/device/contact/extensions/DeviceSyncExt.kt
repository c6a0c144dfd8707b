/*
 * Provides error and info logging helpers that share one tag. Also provides a forEach over a
 * RemoteCallbackList that pairs beginBroadcast with finishBroadcast, runs each callback in
 * isolation, and still attempts finishBroadcast when iteration fails.
 */
package com.xiaomi.fitness.device.contact.extensions

import android.os.IInterface
import android.os.RemoteCallbackList

import com.xiaomi.miwear.L

const val DEVICE_SYNC_TAG = "Device-Sync"

fun loge(msg: String) {
    L.e(DEVICE_SYNC_TAG, msg)
}

fun loge(msg: String, throwable: Throwable) {
    L.e(DEVICE_SYNC_TAG, msg, throwable)
}

inline fun <T : IInterface> RemoteCallbackList<T>.forEach(action: (T) -> Unit) {
    try {
        val n = beginBroadcast()
        for (i in 0 until n) {
            try {
                // An exception from one callback is logged and the loop moves on to the next item.
                action(getBroadcastItem(i))
            } catch (e: Exception) {
                L.e("action(${getBroadcastItem(i)}) throw exception", e)
            }
        }
    } catch (e: Exception) {
        L.e("An exception occurred during RemoteCallbackList forEach", e)
    } finally {
        try {
            // Runs in finally because every beginBroadcast must be matched by finishBroadcast
            // before the list can be broadcast again.
            finishBroadcast()
        } catch (e: Exception) {
            L.e("An exception occurred when finishBroadcast", e)
        }
    }
}

fun logi(msg: String) {
    L.i(DEVICE_SYNC_TAG, msg)
}
