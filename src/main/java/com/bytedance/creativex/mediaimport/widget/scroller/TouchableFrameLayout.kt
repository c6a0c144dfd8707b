package com.bytedance.creativex.mediaimport.widget.scroller

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * The fast-scroll handle's touch area: a drag that travels past the threshold moves the layout
 * between the top of its parent and [maxBottom] and reports each move to the callback.
 */
class TouchableFrameLayout(context: Context) : FrameLayout(context) {

    interface ScrollCallback {
        fun onTouchMove(dragTravel: Float, yEnd: Int, yLoc: Int)
        fun onDragEnd()
        fun onDragStart()
    }

    var isDragging: Boolean = false
        private set

    /** The lowest bottom edge the layout may reach, in its parent's coordinates. */
    var maxBottom: Int = 0
        private set

    private var dragDetectThreshold = 3f
    private var callback: ScrollCallback? = null
    private var downRawY = 0f
    private var downY = 0f

    fun setDragDetectThreshold(threshold: Float) {
        dragDetectThreshold = threshold
    }

    fun setTouchCallback(callback: ScrollCallback?) {
        this.callback = callback
    }

    fun updateBottomEdge(bottom: Int) {
        maxBottom = bottom
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawY = event.rawY
                downY = y
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val travel = event.rawY - downRawY
                if (!isDragging && abs(travel) > dragDetectThreshold) {
                    isDragging = true
                    callback?.onDragStart()
                }
                if (isDragging) {
                    val limit = (maxBottom - height).coerceAtLeast(0).toFloat()
                    y = (downY + travel).coerceIn(0f, limit)
                    callback?.onTouchMove(travel, y.toInt(), (y + height).toInt())
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    isDragging = false
                    callback?.onDragEnd()
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
