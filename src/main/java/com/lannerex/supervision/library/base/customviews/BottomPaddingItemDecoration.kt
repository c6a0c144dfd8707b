/*
 * Adds the same bottom offset under every RecyclerView item, with the bottom value given in dp.
 */
package com.lannerex.supervision.library.base.customviews

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 为每个条目设置底部间距
 */
class BottomPaddingItemDecoration(context: Context, val bottom :Int) : RecyclerView.ItemDecoration() {
    companion object {
        const val HALF_PIXEL = 0.5f
        const val STABLE = 0
    }

    /**
     * Rounds density to a whole pixel count. A density of 2.75 gives 3, so bottom = 8 becomes 24
     * px.
     */
    private val dp1 = (context.resources.displayMetrics.density + HALF_PIXEL).toInt() // dp转px公式

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = bottom * dp1
    }
}
