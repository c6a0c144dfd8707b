/*
 * Child-item click listener that passes a click to the lambda only when more than interval
 * milliseconds have passed since the last accepted click. That time is kept in one companion
 * timestamp shared by every instance. A dropped click leaves the timestamp unchanged, so the
 * window counts from the last accepted click.
 */
package com.lannerex.supervision.library.base.extension

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

internal class DebouncedItemChildClickListener<T, VH : BaseViewHolder>(
    val listener: (BaseQuickAdapter<T, VH>, View, Int) -> Unit,
    val interval: Int = 600
) :
    OnItemChildClickListener {
    companion object {
        // Shared by all instances, so the debounce applies across adapters
        var lastClickTime: Long = -12345678910L
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        val time = System.currentTimeMillis()
        // The sentinel means no click has been seen yet, so the first click always passes.
        if (lastClickTime == -12345678910L) {
            lastClickTime = time
            @Suppress("UNCHECKED_CAST")
            listener.invoke(adapter as BaseQuickAdapter<T, VH>, view, position)
        } else {
            // With interval 600 and the last accepted click at 1000, a click at 1600 is dropped
            // and one at 1601 passes; a negative gap, as when the clock is set back, also passes.
            if (time - lastClickTime < 0 || time - lastClickTime > interval) {
                lastClickTime = System.currentTimeMillis()
                @Suppress("UNCHECKED_CAST")
                listener.invoke(adapter as BaseQuickAdapter<T, VH>, view, position)
            }
        }
    }
}
