/*
 * MotionLayout that takes a gesture away from its children once the finger moves past a reduced
 * touch slop outside the child with id scrollable, and otherwise leaves interception to
 * MotionLayout. onFinishInflate locates that child. onInterceptTouchEvent keeps the down position
 * and the scrolling flag across events of one gesture. isTouchPointInView tests the hit in screen
 * coordinates.
 */
package com.lannerex.supervision.feature.home.presentation.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.children
import kotlin.math.abs
import resources.AppResourceIds
import timber.log.Timber

/**
 * 用于处理RecyclerView滑动区域与MotionLayout onSwipe冲突问题
 *
 */
class WrapMotionLayout(context: Context, attrs: AttributeSet?)
    : MotionLayout(context, attrs) {

    /**
     * Assigned only when a direct child has id scrollable, so every read goes through
     * isTargetViewInited first.
     */
    private lateinit var targetScopeView: View

    private var mScrolling: Boolean = false
    private var touchDownX: Float = 0F
    private var touchDownY: Float = 0F

    /**
     * Half the platform slop, using integer division, so a drag is detected earlier. For example,
     * a scaledTouchSlop of 8 gives 4 px.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop / factor

    private fun isTargetViewInited(): Boolean = ::targetScopeView.isInitialized

    private fun isTouchPointInView(subView: View?, x: Int, y: Int): Boolean {
        subView?.let {
            val location = IntArray(2)
            it.getLocationOnScreen(location);
            val left = location[0]
            val top = location[1]
            // Builds the bounds from the measured size and the on-screen location, which matches
            // the rawX and rawY values passed in.
            val right = left + subView.measuredWidth
            val bottom = top + subView.measuredHeight
            if (Rect(left, top, right, bottom).contains(x, y)) {
                return true
            }
        }
        return false
    }

    override fun canScrollVertically(direction: Int): Boolean {
        // Reports that the layout can scroll vertically whenever the transition progress is not
        // exactly 0, in either direction.
        return progress != 0F;
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        children.firstOrNull { it.id == AppResourceIds.id.scrollable }?.let {
            targetScopeView = it
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // outsideTargetScope is true when the touch falls outside the scrollable child.
        val outsideTargetScope = if (isTargetViewInited()) !isTouchPointInView(targetScopeView, event.rawX.toInt(), event.rawY.toInt()) else false
        var forceIntercept = true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                mScrolling = false
            }
            MotionEvent.ACTION_UP -> {
                mScrolling = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Movement on either axis counts. With touchSlop 4, moving 3 px down and 5 px
                // right sets mScrolling.
                mScrolling = (abs(touchDownY - event.y) >= touchSlop || abs(touchDownX - event.x) >= touchSlop)
            }
        }
        // Interception is forced only while scrolling outside the scrollable child. With no
        // scrollable child, outsideTargetScope stays false, so interception is never forced.
        if (!(mScrolling && outsideTargetScope)) {
            forceIntercept = false
        }

        Timber.d("滑动拦截效果 mScrolling %s inTargetScope %s flag %s", mScrolling, outsideTargetScope, forceIntercept)

        return if (!forceIntercept) {
            super.onInterceptTouchEvent(event)
        } else {
            true
        }
    }

    companion object {
        const val factor = 2
    }

}
