package com.lannerex.supervision.library.base.customviews

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps of [dividerDp] between the columns of a grid and below each row; items that span the whole
 * row get no side gap.
 */
class VerticalDividerItemDecoration(context: Context, dividerDp: Int) : RecyclerView.ItemDecoration() {

    private val divider = (dividerDp * context.resources.displayMetrics.density + 0.5f).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as? GridLayoutManager.LayoutParams
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        if (params != null && params.spanSize < spanCount) {
            // Each column gives up the same width, so the cells stay equally wide.
            val column = params.spanIndex
            outRect.left = column * divider / spanCount
            outRect.right = divider - (column + 1) * divider / spanCount
        }
        outRect.bottom = divider
    }
}
