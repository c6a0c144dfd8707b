/*
 * Turns a View's raw MotionEvents into scale, rotate and move callbacks on a TouchGestureListener,
 * and also reports long press, confirmed single tap and a double-tap signal through a
 * GestureDetectorCompat. handleTouchEvent must receive every event of the stream. It first
 * forwards down, pointer down, pointer up and up callbacks, then feeds the tap detector, then
 * recomputes the centre, span and angle of the fingers still on screen. When the number of fingers
 * changes, the previous values are reset to the current ones. Each MOVE therefore reports only the
 * change since the last emitted value. The tap listener and the double-tap listener share the tapX
 * and tapY fields.
 */
package com.volcengine.effectone.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.view.GestureDetectorCompat
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.pow

/**
 * mContext supplies the double-tap slop, view supplies the measured size used for the edge check,
 * and mListener receives every recognized gesture.
 */
class MultiTouchGestureDetector(
    private val mContext: Context,
    private val view: View,
    private val mListener: TouchGestureListener,
) {

    /**
     * 当前几个手指中心点的在X轴方向的坐标
     */
    private var currentCenterX = 0f

    /**
     * 当前几个手指中心点的在y轴方向的坐标
     */
    private var currentCenterY = 0f

    /**
     * 上一次几个手指中心点的在x轴方向的坐标
     */
    private var previousCenterX = 0f

    /**
     * 上一次几个手指中心点的在Y轴方向的坐标
     */
    private var previousCenterY = 0f

    /**
     * 当前多个手指之间的距离，取手指中心点到每个手指的距离平均值
     */
    private var currentSpan = 0f

    /**
     * 上一次多个手指之间的距离，取手指中心点到每个手指的距离平均值
     */
    private var previousSpan = 0f

    /**
     * 当前角度
     */
    private var currentAngle = 0f

    /**
     * 上一次的角度
     */
    private var previousAngle = 0f

    /**
     * 用于记录单击抬起时的点
     */
    private var tapX = 0f
    private var tapY = 0f

    /**
     * 手势监听器，用于监听双击、单击、长按等事件
     */
    private val gestureDetector = GestureDetectorCompat(
        mContext,
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent) = true

            override fun onLongPress(e: MotionEvent) {
                mListener.onLongPress(e)
            }

            // Stores the first tap's up point; GestureDetector sends the second tap's up to
            // onDoubleTapEvent instead, so isWithinDoubleTapSlop compares the two up points.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                tapX = e.x
                tapY = e.y
                return false
            }
        }
    )

    init {
        gestureDetector.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
            override fun onSingleTapConfirmed(e: MotionEvent) =
                mListener.onSingleTapConfirmed(e)

            override fun onDoubleTap(e: MotionEvent) = false
            override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                // Only the second tap's ACTION_UP can produce a result; its down and move events
                // return false.
                if (e.action == MotionEvent.ACTION_UP) {
                    val width = view.measuredWidth
                    val height = view.measuredHeight
                    // The edge zone is a tenth of each side, using integer division: on a
                    // 1080x1920 view, taps within 108 px of the left or right edge or 192 px of
                    // the top or bottom edge are ignored.
                    val edgeSpaceX = width / 10
                    val edgeSpaceY = height / 10

                    return when {
                        // The slop check runs first and the edge check second, and only a tap
                        // passing both returns the listener's onDragMove result.
                        !isWithinDoubleTapSlop(e) -> false
                        isNearEdge(e, width, height, edgeSpaceX, edgeSpaceY) -> false
                        else -> mListener.onDragMove(e)
                    }
                }
                return false
            }

            // Squared once at creation so the check compares squared distances without a square
            // root; a slop of 100 px becomes 10000.
            val doubleTapSlopSquared: Float = ViewConfiguration.get(mContext)
                .scaledDoubleTapSlop
                .let { it.toFloat() * it }

            private fun isWithinDoubleTapSlop(event: MotionEvent): Boolean {
                val deltaX = event.x - tapX
                val deltaY = event.y - tapY
                return deltaX.pow(2) + deltaY.pow(2) < doubleTapSlopSquared
            }

            // A point counts as near an edge if it is close to any side; with width 1080 and edgeX
            // 108, x = 1000 leaves 80 px, which is less than 108, so it is near.
            private fun isNearEdge(
                event: MotionEvent,
                width: Int,
                height: Int,
                edgeX: Int,
                edgeY: Int
            ) = event.x < edgeX || (width - event.x) < edgeX ||
                    event.y < edgeY || (height - event.y) < edgeY

        })
    }

    companion object {
        const val FULL_CIRCLE_DEGREES = 360

        /**
         * An angle delta this large is read as the line between the fingers crossing the 0/360
         * degree boundary, not as a real turn.
         */
        const val WRAP_THRESHOLD_DEGREES = 350.0f

        const val DEFAULT_SCALE = 1.0f

        /**
         * Also serves as the 1-pixel threshold for centre movement in handleTouchEvent.
         */
        const val DEFAULT_ROTATION = 1.0f
    }

    /**
     * 在多手指操作过程中，得到两次触摸点中心点在X轴方向的偏移量
     *
     * @return 两次触摸点中心点在X轴方向的偏移量
     */
    private fun getDeltaCenterX(): Float = currentCenterX - previousCenterX

    /**
     * 在多手指操作过程中，得到两次触摸点中心点在Y轴方向的偏移量
     *
     * @return 两次触摸点中心点在Y轴方向的偏移量
     */
    private fun getDeltaCenterY(): Float = currentCenterY - previousCenterY

    /**
     * 得到两次多手指操作的角度差值，范围是[-359度,359度]
     *
     * @return 角度差值
     */
    private fun getAngleDelta(): Float {
        // Truncates toward zero: 12.7 - 10.2 gives 2. previousAngle then advances by 2 only, so
        // the 0.5 remainder carries into the next delta.
        return (currentAngle - previousAngle).toInt().toFloat()
    }

    /**
     * 得到本次缩放的系数
     *
     * @return 本次缩放的系数
     */
    private val scaleFactor: Float
        get() = if (previousSpan > 0) currentSpan / previousSpan else DEFAULT_SCALE

    /**
     * Always returns true, whatever the listener callbacks return.
     */
    fun handleTouchEvent(event: MotionEvent): Boolean {

        val action = event.actionMasked
        val pointerCount = event.pointerCount

        when (action) {
            // These callbacks fire before the tap detector and before any geometry is updated for
            // this event.
            MotionEvent.ACTION_DOWN -> mListener.onDown(event)
            MotionEvent.ACTION_POINTER_DOWN -> mListener.onPointerDown()
            MotionEvent.ACTION_POINTER_UP -> mListener.onPointerUp()
            MotionEvent.ACTION_UP -> mListener.onTouchUp(event)
        }

        // Every event reaches the tap detector, so a second finger cancels pending taps and long
        // presses.
        gestureDetector.onTouchEvent(event)

        //提交Touch变化的有效信号
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            // UP and CANCEL skip the geometry, so the stored values stay as they are until the
            // next ACTION_DOWN resets them.
            val isDown = action == MotionEvent.ACTION_DOWN
            val isPointerDown = action == MotionEvent.ACTION_POINTER_DOWN
            val isPointerUp = action == MotionEvent.ACTION_POINTER_UP

            var sumX = 0f
            var sumY = 0f
            // A POINTER_UP event still contains the lifting finger; skipping its index computes
            // the geometry for the remaining fingers. For example, three pointers with one lifting
            // gives a validPointerCount of 2, which is never below 1.
            val upIndex = if (isPointerUp) event.actionIndex else -1
            val validPointerCount = if (isPointerUp) pointerCount - 1 else pointerCount

            var touchCenterX: Float
            var touchCenterY: Float
            var homeTouchSpan: Float
            var homeTouchAngle = 0f

            // 计算当前多点触摸的中心点X坐标和Y坐标
            for (index in 0 until pointerCount) {
                if (upIndex == index) continue
                sumX += event.getX(index)
                sumY += event.getY(index)
            }
            touchCenterX = sumX / validPointerCount
            touchCenterY = sumY / validPointerCount

            // 计算当前多点触摸的跨度距离span，span为所手指距离中心点的距离的平均
            sumX = 0f
            sumY = 0f
            for (index in 0 until pointerCount) {
                if (upIndex == index) continue
                sumX += abs(event.getX(index) - touchCenterX)
                sumY += abs(event.getY(index) - touchCenterY)
            }
            sumX /= validPointerCount
            sumY /= validPointerCount
            // The span is the mean distance of the fingers from the centre on each axis, doubled
            // and combined with hypot. Fingers at (0,0) and (300,400) give a centre of (150,200)
            // and means of 150 and 200, so the span is hypot(300,400) = 500, the distance between
            // the two fingers.
            homeTouchSpan = hypot(2 * sumX, 2 * sumY)

            // 计算前两个有效手指连线的角度
            for (i in 0 until pointerCount - 1) {
                if (upIndex == i) continue
                for (j in i + 1 until pointerCount) {
                    if (upIndex == j) continue
                    val dx = event.getX(i) - event.getX(j)
                    val dy = event.getY(i) - event.getY(j)
                    homeTouchAngle = ((Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())) + FULL_CIRCLE_DEGREES) %
                            FULL_CIRCLE_DEGREES).toFloat()
                    break
                }
                break
            }

            // Resetting previous to current whenever a finger is added or removed keeps the next
            // MOVE from reporting a jump in scale, rotation or position caused by the changed
            // finger set.
            if (isDown || isPointerDown || isPointerUp) {
                currentSpan = homeTouchSpan
                previousSpan = currentSpan
                currentAngle = homeTouchAngle
                previousAngle = currentAngle

                currentCenterX = touchCenterX
                currentCenterY = touchCenterY
                previousCenterX = currentCenterX
                previousCenterY = currentCenterY
            }

            if (isDown) {
                currentCenterX = touchCenterX
                previousCenterX = touchCenterX
                currentCenterY = touchCenterY
                previousCenterY = touchCenterY
            }

            if (action == MotionEvent.ACTION_MOVE) {
                currentCenterX = touchCenterX
                currentCenterY = touchCenterY
                currentSpan = homeTouchSpan
                currentAngle = homeTouchAngle
                // With one finger the span is 0, so previousSpan is 0 and scaleFactor returns
                // DEFAULT_SCALE; onScale therefore fires only with two or more fingers. A span
                // going from 200 to 220 reports 1.1, and previousSpan then advances, so each call
                // is relative to the last one.
                if (scaleFactor != DEFAULT_SCALE) {
                    mListener.onScale(scaleFactor)
                    previousSpan = currentSpan
                }

                // With previousAngle 359 and currentAngle 2 the delta is -357, so the baseline is
                // reset and no rotation is reported for this event.
                if (abs(getAngleDelta()) >= WRAP_THRESHOLD_DEGREES) {
                    previousAngle = currentAngle
                } else if (abs(getAngleDelta()) >= DEFAULT_ROTATION) {
                    val angleDelta = getAngleDelta()
                    mListener.onRotate(angleDelta)
                    previousAngle += angleDelta
                }
                // The centre must move at least 1 px on either axis; until then previousCenter
                // stays put, so small moves add up across events. The pointerCount passed includes
                // every pointer in the event.
                if (abs(getDeltaCenterX()) >= DEFAULT_ROTATION
                    || abs(getDeltaCenterY()) >= DEFAULT_ROTATION
                ) {
                    mListener.onTransform(pointerCount, getDeltaCenterX(), getDeltaCenterY())
                    previousCenterX = currentCenterX
                    previousCenterY = currentCenterY
                }
            }
        }

        return true
    }
}
