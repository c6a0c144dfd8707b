/*
 * Feeds every touch to a scale detector, then a gesture detector, and always consumes it. A pinch
 * multiplies a running scale, held between 1 and 4, onto each child's scaleX and scaleY; taps,
 * double taps, scroll starts and scale starts go to the listener, and a scroll ends when the
 * finger lifts or the gesture is cancelled.
 */
package com.lannerex.supervision.library.base.customviews.zoom

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout

/** A frame whose content can be pinch-zoomed (1x to 4x); it reports taps, scrolls and scale starts. */
class ZoomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface ZoomLayoutGestureListener {
        fun onScrollBegin()
        fun onSingleTap()
        fun onScaleGestureBegin()
        fun onDoubleTap()
        fun onScrollEnd() {}
    }

    private var listener: ZoomLayoutGestureListener? = null
    /**
     * Kept across pinches, so a new pinch continues from where the last one left the scale.
     */
    private var scale = 1f
    private var scrolling = false

    fun setZoomLayoutGestureListener(listener: ZoomLayoutGestureListener?) {
        this.listener = listener
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            listener?.onSingleTap()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            listener?.onDoubleTap()
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // onScrollBegin fires for each scroll callback within 100 ms of the down, so one
            // gesture can report it several times, or never if the first move comes later.
            if (e1 != null && e2.eventTime - e1.downTime < SCROLL_BEGIN_WINDOW) listener?.onScrollBegin()
            scrolling = true
            return false
        }
    })

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            listener?.onScaleGestureBegin()
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // At scale 3 a factor of 1.5 gives 4.5, clamped to 4.
            scale = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            for (i in 0 until childCount) {
                getChildAt(i).scaleX = scale
                getChildAt(i).scaleY = scale
            }
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // Runs after both detectors, so onScrollEnd fires once per scrolled gesture and the flag
        // is clear for the next.
        if (scrolling && (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL)) {
            scrolling = false
            listener?.onScrollEnd()
        }
        return true
    }

    private companion object {
        const val MIN_SCALE = 1f
        const val MAX_SCALE = 4f
        const val SCROLL_BEGIN_WINDOW = 100L
    }
}
