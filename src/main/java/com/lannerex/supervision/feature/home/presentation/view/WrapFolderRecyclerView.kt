/*
 * RecyclerView that asks its parent chain not to intercept touches on every intercept pass, which
 * keeps the gesture inside the list.
 */
package com.lannerex.supervision.feature.home.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * 用于处理RecyclerView有折叠时能够拖动整个布局
 *
 */
class WrapFolderRecyclerView(
    context: Context,
    attrs: AttributeSet?,
) :
    RecyclerView(context, attrs) {

    private fun handleInterceptTouchEvent() {
        parent.requestDisallowInterceptTouchEvent(true);
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Repeated on each event because a ViewGroup clears the disallow flag when a new gesture
        // starts.
        handleInterceptTouchEvent()
        return super.onInterceptTouchEvent(ev)
    }
}
