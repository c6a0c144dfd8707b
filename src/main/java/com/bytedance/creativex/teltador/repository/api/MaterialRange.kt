/*
 * A span of positions given as a start plus a count; endPosition is start + count.
 */
package com.bytedance.creativex.teltador.repository.api

data class MaterialRange(val startPosition: Int, val totalCount: Int) {
    val endPosition: Int
        get() = startPosition + totalCount

    // Invalid ranges are ordered after all valid ones.
    fun compareRanges(other: MaterialRange): Int {
        if (isInvalid() && other.isInvalid()) {
            return 0
        }
        if (isInvalid()) {
            return +1
        }
        if (other.isInvalid()) {
            return -1
        }
        // Valid ranges compare only by end. For example, (0,10) against (5,3) gives 10 − 8 = 2, so
        // the first sorts later.
        return endPosition - other.endPosition
    }

}
