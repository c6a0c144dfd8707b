/*
 * Builds a size-change callback that converts the measured pixel width to Dp with the given
 * density and stores it as the item width.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

internal fun itemWidthMeasurer(
    density: Density,
    itemWidthState: MutableState<Dp>
): (IntSize) -> Unit = { size ->
    setItemWidth(itemWidthState, with(density) { size.width.toDp() })
}
