/*
 * Extension that mirrors the data-change notifications of one adapter onto another, so a wrapping
 * adapter redraws whenever the wrapped one changes.
 */
package com.ss.android.ugc.tools.view.widget.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * 将当前 Adapter 的数据变化通知全部转发给 target
 */
fun RecyclerView.Adapter<RecyclerView.ViewHolder>.registerAdapterDataObserverCompletelyDelegate(target: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
    // Positions and counts pass through unchanged, so this only fits targets whose positions line
    // up one to one with the receiver's.
    this.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            target.notifyDataSetChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            target.notifyItemRangeChanged(positionStart, itemCount)
        }

        // The payload variant keeps the payload, so the target can do a partial rebind instead of
        // a full one.
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            target.notifyItemRangeChanged(positionStart, itemCount, payload)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            target.notifyItemRangeInserted(positionStart, itemCount)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            target.notifyItemMoved(fromPosition, toPosition)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            target.notifyItemRangeRemoved(positionStart, itemCount)
        }
    })
}
