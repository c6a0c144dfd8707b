/*
 * Passes a click on to onDebouncedClick only if the same view's previous click was more than
 * debounceMillis earlier, with uptime stored per view.
 */
package com.volcengine.effectone.widget

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap
import kotlin.math.abs

abstract class DebouncedClickListener(
    private val debounceMillis: Long = 300L
) : View.OnClickListener {

    private val lastClickTimes = WeakHashMap<View, Long>()

    abstract fun onDebouncedClick(view: View?)

    override fun onClick(clickedView: View) {
        val lastClickTime = lastClickTimes[clickedView]
        val currentTime = SystemClock.uptimeMillis()
        // The time is stored even for swallowed clicks, so a steady burst of taps stays suppressed
        // until one gap exceeds debounceMillis.
        lastClickTimes[clickedView] = currentTime
        if (lastClickTime == null || abs(currentTime - lastClickTime) > debounceMillis) {
            onDebouncedClick(clickedView)
        }
    }
}
