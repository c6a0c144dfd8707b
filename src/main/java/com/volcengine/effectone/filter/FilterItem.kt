/*
 * Wraps an optional resource and an integer range as one filter entry; a null resource marks the
 * "none" entry, and the text getters fall back to empty strings for it. Selection, download state
 * and intensity are body fields, so they are left out of the data class equals, hashCode and copy.
 */
package com.volcengine.effectone.filter

import com.volcengine.effectone.data.IEOResourceItem
import com.volcengine.effectone.data.toFilterParams

data class FilterItem(
    private val resource: IEOResourceItem?,
    private val range: Pair<Int, Int>,
) {
    companion object {
        const val STATE_REMOTE = 1
        const val STATE_DOWNLOADING = 2
        const val STATE_DOWNLOADED = 3
        const val ALL_TAG = "Filter_ALL"
    }

    val resourceItem: IEOResourceItem?
        get() = resource

    val rangeValue: Pair<Int, Int>
        get() = range

    fun getRangeSpan(): Int = range.second - range.first
    var selected: Boolean = false
    var downloadState: Int = STATE_REMOTE

    val iconUrl: String
        get() = resource?.icon ?: ""

    val isNoneItem: Boolean
        get() = resource == null

    val hasResource: Boolean
        get() = resource != null

    val title: String
        get() = resource?.title ?: ""

    val absPath: String
        get() = resource?.absPath ?: ""

    /**
     * Includes the current intensity, so the key changes whenever intensity does; the default ends
     * in ":Filter_ALL:0.8".
     */
    val cacheKey: String
        get() = "${absPath}:${ALL_TAG}:${intensity}"

    /**
     * Stored as a fraction: a parameter intensity of 60 gives 0.6, and a missing one falls back to
     * 80, giving 0.8.
     */
    var intensity = (resource?.toFilterParams()?.intensity?.toFloat() ?: 80F) / 100F

    override fun toString(): String = "EOFilterItem(resource=$resource, range=$range)"
}
