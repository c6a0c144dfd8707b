/*
 * Feeds every touch event to the gesture detector and returns true, so the view consumes all
 * touches whether or not the detector recognized a gesture.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat

class GestureTouchListener(private val gestureDetector: GestureDetectorCompat) : View.OnTouchListener {
    override fun onTouch(v: View?, evt: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(evt)
        return true
    }
}
