/*
 * Immutable record of one donut slice: a percentage, a color resource id and a title.
 */
package com.lannerex.supervision.library.base.customviews.chart

import androidx.annotation.Keep

@Keep
data class DonutPieceModel(
    val percentage: Float,
    val colorResId: Int,
    val pieceTitle: String
)
