/*
 * A horizontal LinearLayoutManager whose smooth scrolls bring the target item's center onto the
 * center of the list, at a per-pixel pace scaled by screen density. Each smoothScrollToPosition
 * call builds a fresh scroller.
 */
package com.bytedance.creativex.teltador.view.internal.selector

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager(context: Context) : LinearLayoutManager(context) {

    init {
        orientation = RecyclerView.HORIZONTAL
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val smoothScroller = CenterSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    private inner class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Returns the shift that aligns the two centers and ignores snapPreference; e.g. box
            // 0..1000 and view 700..900 give 500 - 800 = -300.
            val hdStart = boxStart + (boxEnd - boxStart) / 2
            val mtvStart = viewStart + (viewEnd - viewStart) / 2
            return hdStart - mtvStart
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Milliseconds per pixel is 200 divided by densityDpi, so on a 400 dpi screen each
            // pixel takes 0.5 ms.
            return HORIZONTAL_SCROLL_DURATION / displayMetrics.densityDpi
        }
    }

    companion object {
        private const val HORIZONTAL_SCROLL_DURATION = 200f
    }
}
