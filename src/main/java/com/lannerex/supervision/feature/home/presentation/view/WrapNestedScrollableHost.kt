/*
 * A ConstraintLayout that, while deciding whether to intercept touches, records where each gesture
 * went down and on every move tells its parent whether it may take the gesture over. It only
 * steers the parent this way and returns the default interception result, so child views still
 * receive touches normally.
 */
package com.lannerex.supervision.feature.home.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class WrapNestedScrollableHost(context: Context, attars: AttributeSet?) : ConstraintLayout(context, attars) {
    private var startX = 0f
    private var startY = 0f

    private fun handleInterceptTouchEvent(e: MotionEvent) {
        if (e.action == MotionEvent.ACTION_DOWN) {
            startX = e.x
            startY = e.y
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            // Mostly vertical drags stay with this view; horizontal ones go back to the parent
            if (Math.abs(e.x - startX) < Math.abs(e.y - startY) * 1.5f) {
                parent.requestDisallowInterceptTouchEvent(true)
            } else {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleInterceptTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }
}
