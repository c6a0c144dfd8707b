/*
 * Pairs an integer value with tab items and an optional item.
 */
package com.volcengine.effectone.data

data class EOResourceData(
    val resValue: Int = 0,
    val tabs: List<IEOResourceItem> = emptyList(),
    val resourceItem: IEOResourceItem? = null
)
