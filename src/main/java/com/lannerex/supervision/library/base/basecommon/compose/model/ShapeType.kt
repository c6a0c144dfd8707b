/*
 * Lists the shape variants a composable can take; only CustomRounded carries data, a Dp size.
 */
package com.lannerex.supervision.library.base.basecommon.compose.model

import androidx.annotation.Keep
import androidx.compose.ui.unit.Dp

@Keep
sealed class ShapeType {
    object Standard : ShapeType()
    data class CustomRounded(val size: Dp) : ShapeType()
    object Circle : ShapeType()
    object Rectangle : ShapeType()
    object Oval : ShapeType()
}
