/*
 * Wraps another adapter and adds one footer row after its items, built and bound by subclasses
 * through the two abstract footer hooks. Every position below the delegate's count goes to the
 * delegate unchanged, so only the footer position needs special handling. The row exists only
 * while showFooter is true and, when footerOnlyWhenNonEmpty is set, the delegate has items.
 * getItemCount, the delegate observer and showHideFooter all apply that same rule, so counts and
 * notifications stay in step.
 */
package com.ss.android.ugc.tools.view.widget.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ss.android.ugc.tools.view.widget.adapter.ViewTypeContract.ITEM_VIEW_TYPE_FOOTER

abstract class FooterRecyclerViewAdapter(
    val delegate: RecyclerView.Adapter<RecyclerView.ViewHolder>,
    private val footerOnlyWhenNonEmpty: Boolean = true
) : GridAwareAdapter() {

    /** [RecyclerView.Adapter] interface. */

    init {
        // Registered first, so it runs after the forwarded event below (observers run last-added
        // first): the footer row comes with the first delegate item and goes with the last.
        delegate.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // An itemCount equal to the delegate's new count means it was empty before, so the
            // footer row now appears right after the new items: going from 0 to 3 items puts it at
            // position 3.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (footerOnlyWhenNonEmpty && showFooter && delegate.itemCount == itemCount) notifyItemInserted(itemCount)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                // By the time this runs, the forwarded removal has left the footer as the only
                // row, so it sits at position 0.
                if (footerOnlyWhenNonEmpty && showFooter && delegate.itemCount == 0) notifyItemRemoved(0)
            }
        })
        delegate.registerAdapterDataObserverCompletelyDelegate(this)
    }

    abstract fun onCreateFooterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if(ITEM_VIEW_TYPE_FOOTER == viewType) {
            onCreateFooterViewHolder(parent)
        } else {
            delegate.onCreateViewHolder(parent, viewType)
        }

    abstract fun onBindFooterViewHolder(holder: RecyclerView.ViewHolder)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        when (getItemViewType(position)) {
            ITEM_VIEW_TYPE_FOOTER -> onBindFooterViewHolder(holder)
            else -> delegate.onBindViewHolder(holder, position)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) =
        when (getItemViewType(position)) {
            // Payloads are dropped for the footer, and it is rebound in full by the two-argument
            // overload.
            ITEM_VIEW_TYPE_FOOTER -> onBindViewHolder(holder, position)
            else -> delegate.onBindViewHolder(holder, position, payloads)
        }

    private var showFooter: Boolean = true

    override fun getItemCount(): Int {
        val delegateCount = delegate.itemCount
        // For example, 5 delegate items give 6 rows, while an empty delegate gives 0 rows when
        // footerOnlyWhenNonEmpty is set and 1 row otherwise.
        return if ((footerOnlyWhenNonEmpty && delegateCount == 0) || !showFooter) {
            delegateCount
        } else {
            delegateCount + 1
        }
    }

    override fun getItemViewType(position: Int) =
        if (position == delegate.itemCount && showFooter) {
            ITEM_VIEW_TYPE_FOOTER
        } else {
            delegate.getItemViewType(position)
        }

    /** [GridLayoutManager] interface. */

    override fun getSpanSizeForGridLayoutManager(position: Int, gridLayoutManager: GridLayoutManager) =
        when {
            // The footer spans every column; other positions go to the delegate unchanged because
            // they match its own numbering.
            getItemViewType(position) == ITEM_VIEW_TYPE_FOOTER -> gridLayoutManager.spanCount
            delegate is GridAwareAdapter -> delegate.getSpanSizeForGridLayoutManager(position, gridLayoutManager)
            else -> 1
        }

    /** [StaggeredGridLayoutManager] interface. */

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val layoutParams = holder.itemView.layoutParams
        if (layoutParams != null && layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            // Overwrites the value the base class just set, so here only
            // isFullSpanForStaggeredGridLayoutManager decides.
            layoutParams.isFullSpan = isFullSpanForStaggeredGridLayoutManager(holder.layoutPosition)
        }
    }

    override fun isFullSpanForStaggeredGridLayoutManager(position: Int) =
        when {
            getItemViewType(position) == ITEM_VIEW_TYPE_FOOTER -> true
            delegate is GridAwareAdapter -> delegate.isFullSpanForStaggeredGridLayoutManager(position)
            else -> false
        }

    /** Show/hide footer. */

    fun showHideFooter(showHide: Boolean) {
        if (showFooter == showHide) {
            return
        }
        // An empty delegate with footerOnlyWhenNonEmpty has no footer row to insert or remove.
        // showFooter is recorded and nothing is notified.
        if (footerOnlyWhenNonEmpty && delegate.itemCount == 0) {
            showFooter = showHide
            return
        }
        showFooter = showHide
        if (showHide) {
            // The footer row's position is the delegate's count, whether the row is being added or
            // taken away.
            notifyItemInserted(delegate.itemCount)
        } else {
            notifyItemRemoved(delegate.itemCount)
        }
    }
}
