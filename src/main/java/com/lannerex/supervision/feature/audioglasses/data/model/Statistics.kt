/*
 * Pairs a Long date flag with that date's per-grade durations.
 */
package com.lannerex.supervision.feature.audioglasses.data.model

import androidx.annotation.Keep

@Keep
data class Statistics(
    val dateFlag: Long,
    val resultDuration: ResultDuration
)
