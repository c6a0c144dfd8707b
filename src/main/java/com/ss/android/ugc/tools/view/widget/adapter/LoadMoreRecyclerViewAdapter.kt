/*
 * Turns the footer into a load-more row whose look follows the state set through IStateAware. Each
 * footer bind posts a check that calls the listener while the state is NONE, so showing the row in
 * that state asks for more data.
 */
package com.ss.android.ugc.tools.view.widget.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.tools.view.widget.state.CommonUiState
import com.ss.android.ugc.tools.view.widget.state.IStateAware

abstract class LoadMoreRecyclerViewAdapter(
    delegate: RecyclerView.Adapter<RecyclerView.ViewHolder>,
    footerOnlyWhenNonEmpty: Boolean = true
) : FooterRecyclerViewAdapter(delegate, footerOnlyWhenNonEmpty), IStateAware<CommonUiState> {

    /** [FooterRecyclerViewAdapter] interface. */

    protected abstract fun onCreateLoadMoreViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    override fun onCreateFooterViewHolder(parent: ViewGroup) =
        onCreateLoadMoreViewHolder(parent)

    protected abstract fun onBindLoadMoreViewHolder(holder: RecyclerView.ViewHolder, loadMoreState: CommonUiState)

    final override fun onBindFooterViewHolder(holder: RecyclerView.ViewHolder) {
        onBindLoadMoreViewHolder(holder, loadMoreState)
        // Posted so the listener runs after the current bind or layout pass, reading the state as
        // it is at that later time.
        holder.itemView.post {
            listener?.let { callback ->
                if (loadMoreState == CommonUiState.NONE) {
                    callback()
                }
            }
        }
    }

    /** Load more listener. */

    private var listener: (() -> Unit)? = null

    fun setLoadMoreListener(listener: (() -> Unit)?) {
        this.listener = listener
    }

    /** [IStateAware] interface. */

    private var loadMoreState = CommonUiState.NONE
    override var state: CommonUiState
        get() = loadMoreState
        set(value) {
            loadMoreState = value
            // Rebinds the last row, where the footer sits while it is shown.
            notifyItemChanged(itemCount - 1)
        }
}
