/*
 * Wraps another adapter and shows its items unchanged, so that sticky-header support and grid span
 * logic can sit on top of an existing list. Creation, binding, item count and view types go to the
 * delegate with the same positions. Span decisions go to the delegate when it is itself a
 * GridAwareAdapter, and otherwise to the inherited defaults.
 */
package com.ss.android.ugc.tools.view.widget.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ss.android.ugc.tools.view.widget.adapter.stickyheader.StickyRecyclerHeadersAdapter

/**
 * Positions are never remapped here, so any header logic added on top sees the delegate's
 * positions one to one.
 */
abstract class DelegateStickyHeaderAdapter(private val delegate : RecyclerView.Adapter<RecyclerView.ViewHolder>)
    : GridAwareAdapter(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Only the payload-free bind is overridden, so payload binds reach the delegate through
     * RecyclerView.Adapter's default, which falls back to this full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegate.onBindViewHolder(holder,position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegate.onCreateViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return delegate.itemCount
    }

    override fun getItemViewType(position: Int): Int {
        return delegate.getItemViewType(position)
    }

    override fun getSpanSizeForGridLayoutManager(position: Int, gridLayoutManager: GridLayoutManager): Int {
        return if(delegate is GridAwareAdapter) {
            delegate.getSpanSizeForGridLayoutManager(position, gridLayoutManager)
        }else {
            super.getSpanSizeForGridLayoutManager(position, gridLayoutManager)
        }
    }

    override fun isFullSpanForStaggeredGridLayoutManager(position: Int): Boolean {
        return if(delegate is GridAwareAdapter) {
            delegate.isFullSpanForStaggeredGridLayoutManager(position)
        }else {
            super.isFullSpanForStaggeredGridLayoutManager(position)
        }
    }
}
