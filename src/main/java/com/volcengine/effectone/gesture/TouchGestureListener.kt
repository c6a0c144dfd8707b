/*
 * Callbacks that MultiTouchGestureDetector invokes for recognized gestures; every method has an
 * empty or false-returning default, so implementers override only what they need.
 */
package com.volcengine.effectone.gesture

import android.view.MotionEvent

interface TouchGestureListener {
    fun onScale(scaleFactor: Float) {}
    /**
     * The detector passes mAngle in whole degrees since the last reported rotation.
     */
    fun onRotate(mAngle: Float) {}
    fun onTransform(pointerCount: Int, mDeltaCenterX: Float, mDeltaCenterY: Float) {}
    fun onTouchUp(event: MotionEvent) {}
    fun onLongPress(event: MotionEvent) {}
    fun onDown(event: MotionEvent) {}
    fun onSingleTapConfirmed(event: MotionEvent): Boolean = false
    fun onTapAfterMove(event: MotionEvent): Boolean = false
    fun onDragMove(event: MotionEvent): Boolean = false
    fun onPointerDown() {}
    fun onPointerUp() {}
}
