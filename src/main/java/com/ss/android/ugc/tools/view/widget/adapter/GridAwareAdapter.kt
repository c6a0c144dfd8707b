/*
 * Base for adapters that tell grid layouts how wide each row is; subclasses override the two open
 * queries, which default to one column and no full span. On attach, a GridLayoutManager gets a
 * span lookup that calls back into the first query. Each view attached in a staggered grid has its
 * full-span flag set from the second query or a header view type.
 */
package com.ss.android.ugc.tools.view.widget.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ss.android.ugc.tools.view.widget.adapter.ViewTypeContract.ITEM_VIEW_TYPE_HEADER

abstract class GridAwareAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    open fun getSpanSizeForGridLayoutManager(position: Int, gridLayoutManager: GridLayoutManager) = 1

    open fun isFullSpanForStaggeredGridLayoutManager(position: Int) = false

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The lookup is installed only here, so the layout manager must be set before the adapter
        // is attached; a null or non-grid manager is left alone.
        recyclerView.layoutManager.let { layoutManager ->
            if (layoutManager is GridLayoutManager) {
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int) =
                        getSpanSizeForGridLayoutManager(position, layoutManager)
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val layoutParams = holder.itemView.layoutParams
        if (layoutParams != null && layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            // Header rows and rows reported as full span take the full width in staggered grids.
            layoutParams.isFullSpan = getItemViewType(holder.layoutPosition) == ITEM_VIEW_TYPE_HEADER ||
                isFullSpanForStaggeredGridLayoutManager(holder.layoutPosition)
        }
    }
}
