package com.ss.android.ugc.aweme.views

import android.os.SystemClock
import android.view.View

/**
 * Debounced click listener. With [global] set, the interval is shared by every global listener, so
 * a tap on one view also blocks taps on the others until [interval] ms have passed.
 */
abstract class GlobalDebounceOnClickListener(
    private val interval: Int,
    private val global: Boolean,
) : View.OnClickListener {

    private var lastClickTime = 0L

    abstract fun doClick(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        val last = if (global) globalLastClickTime else lastClickTime
        if (last != 0L && now - last < interval) return
        if (global) globalLastClickTime = now else lastClickTime = now
        doClick(v)
    }

    companion object {
        private var globalLastClickTime = 0L
    }
}
