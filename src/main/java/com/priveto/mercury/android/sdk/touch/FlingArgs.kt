/*
 * Carries a fling's two events and velocities, and classifies horizontal quick slides by the sign
 * and size of velocityX.
 */
package com.priveto.mercury.android.sdk.touch

import android.view.MotionEvent

internal data class FlingArgs(
    val e1: MotionEvent,
    val e2: MotionEvent,
    val velocityX: Float,
    val velocityY: Float,
) {
    override fun toString(): String {
        return buildString {
            append("FlingArgs(e1=")
            append(e1)
            append(", e2=")
            append(e2)
            append(", velocityX=")
            append(velocityX)
            append(", velocityY=")
            append(velocityY)
            append(')')
        }
    }

    /**
     * use fixed values
     */
    fun quickSlideBackward(): Boolean {
        // The threshold is 300 in each direction: 450 counts as backward, -450 as forward, and 200
        // or -200 as neither.
        return velocityX > 300f
    }

    fun quickSlideForward(): Boolean {
        return velocityX < -300f
    }

}
