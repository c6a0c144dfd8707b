/*
 * Two adapter extensions that wrap a lambda in a debounced listener and install it through the
 * adapter's item or child-item click setter; interval is in milliseconds and defaults to 600.
 */
package com.lannerex.supervision.library.base.extension

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 针对ItemChildClick事件做控件防抖点击处理
 */
fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.setDebouncedItemChildClickListener(
    interval: Int = 600,
    listener: (BaseQuickAdapter<T, VH>, View, Int) -> Unit
) {
    // Each call builds a new listener, but the last-click time lives in that class's companion, so
    // it is shared with every other child-click listener.
    setOnItemChildClickListener(DebouncedItemChildClickListener(listener, interval))
}

/**
 * 针对ItemClick事件做控件防抖点击处理
 */
fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.setDebouncedItemClickListener(
    interval: Int = 600,
    listener: (BaseQuickAdapter<T, VH>, View, Int) -> Unit
) {
    setOnItemClickListener(DebouncedItemClickListener(listener, interval))
}
