/*
 * Routes each touch event to a TransformGestureDetector, a MoveGestureDetector and a platform
 * GestureDetectorCompat, and relays their callbacks to the optional GestureListener. onTouchEvent
 * is the only entry point. With enabled true, all three detectors see the event. Otherwise only
 * single-pointer events reach the move and gesture detectors, so the transform detector gets
 * nothing. Callbacks with a null event are dropped and report false, and the move detector
 * forwards only the end of a move.
 */
package com.bytedance.creativex.teltador.widget.gesture.scale

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import com.ss.android.ugc.aweme.compat.OnGestureListenerCompileSDK33
import com.ss.android.ugc.tools.utils.gesture.MoveGestureDetector

class GestureDispatcher(
    context: Context,
    private var listener: GestureListener?
) {
    /**
     * Also gates onDoubleTap: while false, a double tap is reported unhandled, though single taps,
     * flings, scrolls and long presses still reach the listener for one-pointer events.
     */
    var enabled: Boolean = true

    private val doubleTapListener: GestureDetector.OnDoubleTapListener =
        object : GestureDetector.OnDoubleTapListener {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean =
                listener?.onSingleTapConfirmed(e) ?: false

            override fun onDoubleTapEvent(e: MotionEvent): Boolean = false

            // Elvis binds tighter than &&, so this reads as enabled && (listener result or false),
            // and a missing listener counts as unhandled.
            override fun onDoubleTap(e: MotionEvent) = enabled && listener?.onDoubleTap(e) ?: false

        }

    private val gestureListener: OnGestureListenerCompileSDK33 = object : OnGestureListenerCompileSDK33 {
        // The compat interface types events as nullable, and a null event skips the listener and
        // returns false.
        override fun onDown(event: MotionEvent?): Boolean = event?.let {
            listener?.onDown(it)
        } ?: false

        override fun onFling(
            event1: MotionEvent?,
            event2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean = event1?.let { e1 ->
            event2?.let { e2 ->
                listener?.onFling(e1, e2, velocityX, velocityY)
            }
        } ?: false

        override fun onLongPress(event: MotionEvent?) {
            event?.let {
                listener?.onLongPress(it)
            }
        }

        override fun onScroll(
            event1: MotionEvent?,
            event2: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean = event1?.let { e1 ->
            event2?.let { e2 ->
                listener?.onScroll(e1, e2, distanceX, distanceY)
            }
        } ?: false

        // Show press is ignored and single tap up is not consumed; taps reach the listener through
        // onSingleTapConfirmed instead.
        override fun onShowPress(event: MotionEvent?) = Unit

        override fun onSingleTapUp(event: MotionEvent?): Boolean = false

    }

    private val scaleListener = object : TransformGestureDetector.Listener {
        override fun onScale(
            view: View,
            detector: TransformGestureDetector
        ): Boolean = listener?.onScale(detector) ?: false

        override fun onScaleEnd(view: View, detector: TransformGestureDetector) {
            listener?.onScaleEnd(detector)
        }

        override fun onScaleBegin(
            view: View,
            detector: TransformGestureDetector
        ): Boolean = listener?.onScaleBegin(detector) ?: false

    }

    private val gestureDetector = GestureDetectorCompat(context, gestureListener)
    private var transformDetector = TransformGestureDetector(scaleListener)

    private val moveListener = object : MoveGestureDetector.OnMoveGestureListener {
        override fun onMoveBegin(
            detector: MoveGestureDetector,
            displacementX: Float,
            displacementY: Float
        ): Boolean {
            return true
        }

        override fun onMove(detector: MoveGestureDetector): Boolean {
            return true
        }

        override fun onMoveEnd(detector: MoveGestureDetector) {
            listener?.onMoveEnd(detector)
        }
    }

    private val moveDetector = MoveGestureDetector(context, moveListener)

    /**
     * Runs after the property initializers above it, so both the detector and the double tap
     * listener already exist here.
     */
    init {
        gestureDetector.setOnDoubleTapListener(doubleTapListener)
    }

    fun onTouchEvent(view: View, motionEvent: MotionEvent): Boolean {
        if (enabled) {
            transformDetector.onTouch(view, motionEvent)
            moveDetector.onTouchEvent(motionEvent)
            gestureDetector.onTouchEvent(motionEvent)
        } else if (motionEvent.pointerCount == 1) {
            // Only single-pointer events are handled while disabled
            moveDetector.onTouchEvent(motionEvent)
            gestureDetector.onTouchEvent(motionEvent)
        }
        // The event is reported consumed whether or not enabled is set, even for multi-pointer
        // events that no detector received while disabled.
        return true
    }
}
