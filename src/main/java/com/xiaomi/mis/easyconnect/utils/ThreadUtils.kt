/*
 * Shared threading helpers: a handler that posts to the main thread, one lazily started background
 * HandlerThread, and a main-thread check.
 */
package com.xiaomi.mis.easyconnect.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

internal object ThreadUtils {
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    val connectMainTd: HandlerThread by lazy {
        HandlerThread("connect-main-thread").apply {
            start()
        }
    }

    fun isMainThread(): Boolean {
        return Looper.getMainLooper().thread == Thread.currentThread()
    }
}
