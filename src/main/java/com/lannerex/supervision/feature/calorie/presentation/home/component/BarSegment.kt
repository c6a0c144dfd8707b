package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color

/**
 * A data class representing a segment within a stacked bar in a bar chart.
 *
 * @property value Value of this segment.
 * @property color Color of the segment.
 * @property label Display label of the segment.
 *
 * Example:
 * ```
 * val segment = BarSegment(
 *     value = 30f,
 *     color = Color.Green,
 *     label = "Protein"
 * )
 * ```
 */
@Keep
data class BarSegment(
    val value: Float,
    val color: Color,
    val label: String
)
