/*
 * Holds one Int per grade, from excellent down to severe, for the pie chart.
 */
package com.lannerex.supervision.feature.audioglasses.data.model

import androidx.annotation.Keep

@Keep
data class PieChartResult(
    val excellent: Int,
    val good: Int,
    val mild: Int,
    val moderate: Int,
    val severe: Int
)
