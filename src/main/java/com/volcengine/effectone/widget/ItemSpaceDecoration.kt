/*
 * Spaces a vertical grid so that every column keeps equal content width, splitting spacing between
 * each item's left and right insets by its column. For example, with spanCount 3, spacing 30 and
 * includeEdge on, the columns get left/right insets of 30/10, 20/20 and 10/30, each summing to 40.
 * Without includeEdge, only rows after the first get a top gap.
 */
package com.volcengine.effectone.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Item Decoration
 * 1. Grid layout (vertical direction)
 */
class ItemSpaceDecoration(
    private val spanCount: Int, private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }
}
