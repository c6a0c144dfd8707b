package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import android.content.Context
import androidx.core.content.ContextCompat
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.data.model.PieChartResult

/** The five ratings' colours, excellent to severe, as the health indicator shows them. */
fun Context.chartColors(): List<Int> =
    listOf(R.color.color_33D9CA, R.color.color_D0E455, R.color.color_FEB702, R.color.color_FE7F0A, R.color.color_FF0050)
        .map { ContextCompat.getColor(this, it) }

/** The neutral colour for each of the five slices while there is no result. */
fun Context.emptyColors(): List<Int> = List(5) { ContextCompat.getColor(this, R.color.color_2F3031) }

fun pieColors(context: Context) = context.chartColors()

fun emptyPieColors(context: Context) = context.emptyColors()

/** Five equal placeholder slices, drawn in the empty colours. */
fun emptyPieChartResult() = PieChartResult(1, 1, 1, 1, 1)

/** A rating's share as "n%", or "--" while there is no result. */
fun Int.formatPercent(isEmpty: Boolean): String = if (isEmpty) "--" else "$this%"

@JvmName("formatPercentOf")
fun formatPercent(value: Int, isEmpty: Boolean) = value.formatPercent(isEmpty)
