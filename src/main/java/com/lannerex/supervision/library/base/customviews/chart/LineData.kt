/*
 * Immutable record of a starting angle plus three x/y points: a start, a first line end and a
 * second line end.
 */
package com.lannerex.supervision.library.base.customviews.chart

import androidx.annotation.Keep

@Keep
data class LineData(
    val startingAngle: Float,
    val startX: Double,
    val startY: Double,
    val firstLineEndX: Double,
    val firstLineEndY: Double,
    val secondLineEndX: Double,
    val secondLineEndY: Double
)
