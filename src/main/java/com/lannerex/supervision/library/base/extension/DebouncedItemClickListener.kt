/*
 * Item click listener with the same debounce as the child-click one, but with its own companion
 * timestamp, so item clicks and child clicks never block each other, while all item listeners
 * share one window.
 */
package com.lannerex.supervision.library.base.extension

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

internal class DebouncedItemClickListener<T, VH : BaseViewHolder>(
    val listener: (BaseQuickAdapter<T, VH>, View, Int) -> Unit,
    val interval: Int = DEFAULT_INTERVAL
) :
    OnItemClickListener {

    companion object {
        const val DEFAULT_INTERVAL = 600
        const val UNSET_TIME = -12345678910L
        var lastClickTime: Long = UNSET_TIME
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        val time = System.currentTimeMillis()
        // The first click after UNSET_TIME always passes and starts the window.
        if (lastClickTime == UNSET_TIME) {
            lastClickTime = time
            @Suppress("UNCHECKED_CAST")
            listener.invoke(adapter as BaseQuickAdapter<T, VH>, view, position)
        } else {
            // The check is strict, so a gap of exactly interval is dropped; a negative gap passes.
            if (time - lastClickTime < 0 || time - lastClickTime > interval) {
                lastClickTime = System.currentTimeMillis()
                @Suppress("UNCHECKED_CAST")
                listener.invoke(adapter as BaseQuickAdapter<T, VH>, view, position)
            }
        }
    }
}
