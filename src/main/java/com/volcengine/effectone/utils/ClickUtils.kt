package com.volcengine.effectone.utils

import android.os.SystemClock
import android.view.View

/** Tells a repeated tap on the same view within an interval apart from a new one. */
object ClickUtils {
    private var lastView: Int = 0
    private var lastTime = 0L

    fun isFastClick(view: View, interval: Long = 500): Boolean {
        val now = SystemClock.elapsedRealtime()
        val id = System.identityHashCode(view)
        val fast = id == lastView && now - lastTime < interval
        lastView = id
        lastTime = now
        return fast
    }
}
