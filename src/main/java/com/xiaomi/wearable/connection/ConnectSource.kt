package com.xiaomi.wearable.connection

import android.app.ActivityManager

/**
 * Where the current connect came from: fromMainProcess is set by the app's own connect and
 * cleared by automatic retries; isForeground tells whether the app is in front.
 */
object ConnectSource {
    @Volatile
    var fromMainProcess: Boolean = false

    fun isForeground(): Boolean {
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }
}
