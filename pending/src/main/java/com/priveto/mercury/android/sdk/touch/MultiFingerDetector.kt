/*
 * Detects two-finger taps and two-finger long presses in a MotionEvent stream and reports them
 * through the callback passed with the latest event. onMotionEvent keeps a tap window that starts
 * at the first down and counts pointer lifts made while two fingers are down. On the final
 * ACTION_UP, at least one counted lift inside the window reports a click. A second finger landing
 * also schedules a delayed main-looper message that reports a long press unless a later pointer
 * change or cancel removes it first.
 */
package com.priveto.mercury.android.sdk.touch

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.ViewConfiguration

/**
 *
 * 双指触控事件。
 */
internal class MultiFingerDetector {
    /**
     * The time of the first down event.
     * */
    private var mFirstDownTime = 0

    /**
     * The count of two-finger taps.
     */
    private var mTwoFingerTapCount = 0

    /**
     * The event of the two-finger down.
     */
    private var multiDownEvent: MotionEvent? = null

    /**
     * The callback of clicks.
     */
    private var mCallback: CommonTouchCallback? = null

    /**
     * Starts a new window at the given time, clears the tap count, drops any pending long press
     * and recycles the stored copy. Zero marks "no window", as used by cancel.
     */
    private fun reset(time: Long) {
        mFirstDownTime = time.toInt()
        mTwoFingerTapCount = 0
        mHandler.removeMessages(LONG_PRESS)
        multiDownEvent?.recycle()
        multiDownEvent = null
    }

    /**
     * The handler for dispatching two-finger LongPress messages.
     */
    private val mHandler = GestureHandler(Looper.getMainLooper())


    fun onMotionEvent(event: MotionEvent, callback: CommonTouchCallback? = null) {
        mCallback = callback
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new window opens only when none is active or the last one has expired. Example
                // with a 400 ms window: downs at 1000 and 1300 keep the start at 1000, so
                // ACTION_UP measures from it.
                if (mFirstDownTime == 0 || event.eventTime.toInt() - mFirstDownTime > DOUBLE_TAP_TIMEOUT
                ) {
                    reset(event.downTime)
                }
            }

            // Exactly two pointers means the second finger just landed. The event is copied
            // because the caller's instance may be recycled.
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2) {
                mHandler.removeMessages(LONG_PRESS)
                multiDownEvent?.recycle()
                multiDownEvent = MotionEvent.obtain(event)
                // The down time of a pointer-down event is the gesture's first touch, so the long
                // press is timed from the first finger. Both times use the uptime clock this
                // handler schedules on.
                mHandler.sendMessageAtTime(
                    mHandler.obtainMessage(LONG_PRESS, TOUCH_GESTURE_CLASSIFIED__CLASSIFICATION__LONG_PRESS, 0),
                    event.downTime + LONG_PRESS_TIMEOUT
                )
            } else {
                mHandler.removeMessages(LONG_PRESS)
            }

            // pointerCount still includes the lifting finger, so this branch counts one two-finger
            // tap and cancels the long press.
            MotionEvent.ACTION_POINTER_UP -> if (event.pointerCount >= 2) {
                mHandler.removeMessages(LONG_PRESS)
                mTwoFingerTapCount++
            } else {
                mFirstDownTime = 0
            }

            MotionEvent.ACTION_UP -> {
                // Gestures with no two-finger lift end here and keep their window start.
                if (mTwoFingerTapCount < 1) return
                val deltaTime = event.eventTime.toInt() - mFirstDownTime
                mFirstDownTime = 0
                // Example with a 400 ms window: first down at 1000 and up at 1250 gives delta 250,
                // which reports a click.
                if (deltaTime < DOUBLE_TAP_TIMEOUT) { // double tap
                    mHandler.removeMessages(LONG_PRESS)
                    mCallback?.onTPDoubleFingerClick()
                }

                val longPressEvent = multiDownEvent
                if (longPressEvent != null && event.downTime < longPressEvent.downTime + LONG_PRESS_TIMEOUT) {
                    mHandler.removeMessages(LONG_PRESS)
                }
            }

            MotionEvent.ACTION_CANCEL -> reset(0)
        }
    }

    /**
     * Runs on the main looper and uses whichever callback the most recent event supplied.
     */
    inner class GestureHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                LONG_PRESS -> mCallback?.onTPDoubleFingerLongClick()
                else -> throw RuntimeException("Unknown message $msg") //never
            }
        }
    }

    companion object {

        /**
         * Message codes.
         */
        private const val LONG_PRESS = 2

        /**
         * Constants
         */
        private const val TOUCH_GESTURE_CLASSIFIED__CLASSIFICATION__LONG_PRESS = 3
        /**
         * Framework timeouts in milliseconds, each widened by 100, read once for the class.
         */
        private val LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout() + 100

        private val DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout() + 100

        private const val DEBUG = false

    }
}
