package com.bytedance.creativex.teltador.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import app.pager.ListenerHost

/**
 * A [RecyclerView.ItemDecoration] that inserts uniform padding between all items of a
 * grid layout. It computes the item offsets using a fixed [spacing] size and a given [spanCount].
 *
 * @param [spanCount] The number of columns.
 * @param [spacing] The amount of spacing (left, right, top, bottom) for each item within a cell.
 * @param [includeEdge] Whether to include the outermost edge in the padding.
 * @param [bottomSpacing] The bottom offset of the items in the last row, applied when greater than 0.
 */
internal class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean,
    private val bottomSpacing: Int = 0
) : ItemDecoration(), ListenerHost {

    override var listener: ListenerHost.Listener? = null

    override fun createItemDecoration(): ItemDecoration {
        return this
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view).let {
            // The listener may remap the adapter position before column and row are derived.
            // Without a listener the raw position is used.
            listener?.adjustIndex(it) ?: it
        } // item position
        val column = position % spanCount // item column

        if (includeEdge) {
            // With edges, each cell's left and right together make one spacing. With spanCount 3
            // and spacing 30, columns get left/right 30/10, 20/20 and 10/30, so every gap and both
            // outer edges are 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount

            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        } else {
            // Without edges, outer columns get no side offset. With spanCount 3 and spacing 30,
            // columns get left/right 0/20, 10/10 and 20/0, so inner gaps stay 30.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
        if (bottomSpacing > 0) {
            // Without an adapter, the offsets set above are kept and no last-row override is
            // applied.
            val itemCount = parent.adapter?.itemCount ?: return
            val itemsInLastRow = itemCount % spanCount
            // With 7 items and spanCount 3, the last row starts at 6. With 6 items, it starts at
            // 3, and positions 3 to 5 get bottomSpacing.
            val lastRowStart = itemCount - if (itemsInLastRow != 0) itemsInLastRow else spanCount
            if (position + 1 > lastRowStart) {
                outRect.bottom = bottomSpacing
            }
        }
    }
}
