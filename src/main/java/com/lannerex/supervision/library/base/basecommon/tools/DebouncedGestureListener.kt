/*
 * Routes gesture-detector callbacks to a single-click or double-click action, then disables the
 * view and posts the given Runnable to run after delay milliseconds; with ViewEnabler as that
 * Runnable, the view becomes enabled again and the lockout ends.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class DebouncedGestureListener<T : View>(
    private val view: T,
    private val doubleClick: (T) -> Unit,
    private val enabler: Runnable,
    private val delay: Long,
    private val singleClick: (T) -> Unit
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        doubleClick(view)
        view.isEnabled = false
        view.postDelayed(enabler, delay)
        return true
    }

    /**
     * Fires only once the detector rules out a second tap, so a single click arrives later than a
     * plain click would.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        singleClick(view)
        view.isEnabled = false
        view.postDelayed(enabler, delay)
        return true
    }
}
