package com.bytedance.creativex.teltador.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import app.pager.ItemDecorationProvider
import app.pager.ListenerHost

/**
 * A [RecyclerView.ItemDecoration] that delegates to another ItemDecoration but will not
 * take effect if the target item is header or footer.
 *
 * @param [delegate] delegate ItemDecoration
 * @param [enableHeader] get header whether is enable or not
 * @param [headerFullSpan] get header whether is full span or not
 * @param [enableFooter] get footer whether is enable or not
 * @param [footerFullSpan] get footer whether is full span or not
 */
internal class HeaderSpacingItemDecoration(
    private val delegate: ListenerHost,
    private val enableHeader: () -> Boolean = { false },
    private val headerFullSpan: () -> Boolean = { false },
    private val enableFooter: () -> Boolean = { false },
    private val footerFullSpan: () -> Boolean = { false }
) : ItemDecoration(), ItemDecorationProvider {

    override fun createItemDecoration(): ItemDecoration {
        return this
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Uses the raw adapter position, because header and footer are found at index 0 and the
        // last index.
        val position = parent.getChildAdapterPosition(view) // item position
        // Without an adapter, no offsets are set.
        val itemCount = parent.adapter?.itemCount ?: return
        val endIndex = itemCount - 1
        // Only a header or footer that is both enabled and full span is skipped. It keeps the
        // offsets as passed in, and a non-full-span header still gets delegate spacing.
        if ((position == 0 && enableHeader() && headerFullSpan())
            || (position == endIndex && enableFooter() && footerFullSpan())) {
            return
        } else {
            // GridSpacingItemDecoration returns itself here, so no new decoration is built per
            // item.
            delegate.createItemDecoration().getItemOffsets(outRect, view, parent, state)
        }
    }
}
