/*
 * Mutable pair of downloaded and total size counts, both held as Int.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.events

import androidx.annotation.Keep

@Keep
data class O95TranStatistic(//传输大小
    var downloadedSize: Int,
    var totalSize: Int,
)
