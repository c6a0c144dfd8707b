package com.lannerex.supervision.library.base.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import timber.log.Timber
import kotlin.math.abs

/**
 * 手指滑动
 * @property touchSlop Int
 * @property mLastY Float
 * @property mLastX Float
 * @property mScrolling Boolean
 */
class PriorityParentMoveFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {

    /**
     * 最小滑动距离
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var mLastY = 0f
    private var mLastX = 0f
    private var mScrolling = false

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val curX = event.x
        val curY = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // On a new gesture, the parent is blocked from intercepting so this view gets the
                // events first.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                // The distance is measured from ACTION_DOWN, so a slow drag still hands control
                // back to the parent once its total movement reaches touchSlop.
                mScrolling = abs(mLastX - curX) >= touchSlop || abs(mLastY - curY) >= touchSlop
                if (mScrolling) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        Timber.d("dispatchTouchEvent mScrolling %s", mScrolling)
        // The position is stored only on ACTION_DOWN, so every MOVE compares against the down
        // point.
        if (event.action == MotionEvent.ACTION_DOWN) {
            mLastX = curX
            mLastY = curY
        }
        return super.dispatchTouchEvent(event)
    }
}
