/*
 * Holds one query's result: grade breakdown, query time, wearing time and status, and per-date
 * statistics.
 */
package com.lannerex.supervision.feature.audioglasses.data.model

import androidx.annotation.Keep

@Keep
data class CervicalSpineData(
    val pieChartResult: PieChartResult,
    val queryDate: Long,
    val wearingTime: Int,
    val wearingStatus: String,
    val statisticsList: List<Statistics>
)
