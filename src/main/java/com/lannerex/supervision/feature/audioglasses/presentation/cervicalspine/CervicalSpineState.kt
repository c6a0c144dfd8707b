/*
 * Immutable screen state that the view model copies on each successful load; the defaults (nulls
 * and "--") show until data arrives.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import android.text.Spannable

import androidx.annotation.Keep

import com.lannerex.supervision.feature.audioglasses.data.model.PieChartResult

@Keep
data class CervicalSpineState(
    val pieChartResult: PieChartResult? = null,
    val wearTime: Spannable? = null,
    val headDownRatio: String = "--"
)
