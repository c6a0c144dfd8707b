/*
 * Runs code on the main thread through one shared Handler bound to the main Looper. The lambda
 * overload runs at once when it is already on the main thread with no delay, while the Runnable
 * overload always posts. removeOnUiThread cancels pending posts of the same Runnable instance.
 */
package com.ss.android.ugc.aweme.utils

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper

@SuppressLint("CI_ByteDanceKotlinRules_Static_Names")
private val uiHandler = Handler(Looper.getMainLooper())

@JvmOverloads
fun runOnUIThread(delayMs: Long = 0, action: () -> Unit) {
    if (delayMs <= 0) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            uiHandler.post(action)
        }
    } else {
        uiHandler.postDelayed(action, delayMs)
    }
}

fun runOnUIThread(delayMs: Long = 0, run: Runnable) {
    if (delayMs > 0) {
        uiHandler.postDelayed(run, delayMs)
    } else {
        uiHandler.post(run)
    }
}

fun removeOnUiThread(run: Runnable) {
    uiHandler.removeCallbacks(run)
}
