/*
 * Holds per-grade Int durations and adds an invalid bucket that PieChartResult lacks.
 */
package com.lannerex.supervision.feature.audioglasses.data.model

import androidx.annotation.Keep

@Keep
data class ResultDuration(
    val excellent: Int,
    val good: Int,
    val mild: Int,
    val moderate: Int,
    val severe: Int,
    val invalid: Int
)
