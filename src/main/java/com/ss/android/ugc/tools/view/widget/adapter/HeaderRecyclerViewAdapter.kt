/*
 * Wraps another adapter and puts one header row before its items, built and bound by subclasses.
 * While the header row is counted, every delegate position is shifted by one, so binding, view
 * types, span queries and the delegate's change events all pass through positionToDelegate or
 * positionFromDelegate. The row is counted only while showHeader is true and, when
 * headerOnlyWhenNonEmpty is set, the delegate has items; getOffset holds that rule.
 */
package com.ss.android.ugc.tools.view.widget.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.tools.view.widget.adapter.ViewTypeContract.ITEM_VIEW_TYPE_HEADER

abstract class HeaderRecyclerViewAdapter(
    val delegate: RecyclerView.Adapter<RecyclerView.ViewHolder>,
    private val headerOnlyWhenNonEmpty: Boolean = true
) : GridAwareAdapter() {

    /**
     * Re-announces the delegate's changes in this adapter's own positions, using the offset as it
     * stands after the delegate has changed.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            notifyDataSetChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            notifyItemRangeChanged(positionFromDelegate(positionStart), itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            notifyItemRangeChanged(positionFromDelegate(positionStart), itemCount, payload)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // The delegate was empty before this insert, so the header appears together with the
            // items: going from 0 to 4 items inserts 5 rows from position 0.
            if (headerOnlyWhenNonEmpty && showHeader && delegate.itemCount == itemCount) {
                notifyItemRangeInserted(0, itemCount + 1)
                return
            }
            notifyItemRangeInserted(positionFromDelegate(positionStart), itemCount)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            // The delegate has just become empty, so the header goes with the removed items: going
            // from 3 to 0 items removes 4 rows from position 0.
            if (headerOnlyWhenNonEmpty && showHeader && delegate.itemCount == 0) {
                notifyItemRangeRemoved(0, itemCount + 1)
                return
            }
            notifyItemRangeRemoved(positionFromDelegate(positionStart), itemCount)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            // Both ends are shifted by the same offset, so a move from 2 to 5 in the delegate
            // becomes 3 to 6 while the header is counted.
            notifyItemMoved(positionFromDelegate(fromPosition), positionFromDelegate(toPosition))
        }
    }

    /** [RecyclerView.Adapter] interface. */

    init {
        delegate.registerAdapterDataObserver(dataObserver)
    }

    abstract fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if(ITEM_VIEW_TYPE_HEADER == viewType) {
            onCreateHeaderViewHolder(parent)
        } else {
            delegate.onCreateViewHolder(parent, viewType)
        }

    abstract fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        when (getItemViewType(position)) {
            ITEM_VIEW_TYPE_HEADER -> onBindHeaderViewHolder(holder)
            else -> delegate.onBindViewHolder(holder, positionToDelegate(position))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) =
        when (getItemViewType(position)) {
            // Payloads are dropped for the header, and it is rebound in full.
            ITEM_VIEW_TYPE_HEADER -> onBindViewHolder(holder, position)
            else -> delegate.onBindViewHolder(holder, positionToDelegate(position), payloads)
        }

    private var showHeader: Boolean = true

    /**
     * Returns 1 when the header row is counted and 0 otherwise; every position conversion uses
     * this.
     */
    private fun getOffset() = if ((headerOnlyWhenNonEmpty && delegate.itemCount == 0) || !showHeader) 0 else 1

    override fun getItemCount() = delegate.itemCount + getOffset()
    override fun getItemViewType(position: Int) = if (position == 0 && showHeader) {
        ITEM_VIEW_TYPE_HEADER
    } else {
        delegate.getItemViewType(positionToDelegate(position))
    }

    /** [GridLayoutManager] interface. */

    override fun getSpanSizeForGridLayoutManager(position: Int, gridLayoutManager: GridLayoutManager) =
        when {
            // The header spans all columns; other rows ask the delegate with the delegate's own
            // position.
            getItemViewType(position) == ITEM_VIEW_TYPE_HEADER -> gridLayoutManager.spanCount
            delegate is GridAwareAdapter -> delegate.getSpanSizeForGridLayoutManager(positionToDelegate(position), gridLayoutManager)
            else -> 1
        }

    /** [StaggeredGridLayoutManager] interface. */

    override fun isFullSpanForStaggeredGridLayoutManager(position: Int) =
        when {
            getItemViewType(position) == ITEM_VIEW_TYPE_HEADER -> true
            delegate is GridAwareAdapter -> delegate.isFullSpanForStaggeredGridLayoutManager(positionToDelegate(position))
            else -> false
        }

    /** Position helper. */

    fun positionToDelegate(position: Int) = position - getOffset()
    /**
     * With the header counted, adapter position 3 is delegate position 2 and the reverse; with no
     * header, both conversions leave positions unchanged.
     */
    fun positionFromDelegate(position: Int) = position + getOffset()

    /** Show/hide header. */

    fun showHideHeader(showHide: Boolean) {
        if (showHeader == showHide) {
            return
        }
        // With no header row counted, there is nothing to insert or remove. showHeader is still
        // updated for when items arrive.
        if (headerOnlyWhenNonEmpty && delegate.itemCount == 0) {
            showHeader = showHide
            return
        }
        showHeader = showHide
        if (showHide) {
            notifyItemInserted(0)
        } else {
            notifyItemRemoved(0)
        }
    }
}
