/*
 * Immutable state holding day, week and month bar entries, each paired with a float, plus a pie
 * chart result; every field defaults to null.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.annotation.Keep
import com.github.mikephil.charting.data.BarEntry
import com.lannerex.supervision.feature.audioglasses.data.model.PieChartResult

@Keep
data class CervicalHealthyState(
    val dayPair: Pair<List<BarEntry>, Float>? = null,
    val weekPair: Pair<List<BarEntry>, Float>? = null,
    val monthPair: Pair<List<BarEntry>, Float>? = null,
    val pieChartResult: PieChartResult? = null,
)
