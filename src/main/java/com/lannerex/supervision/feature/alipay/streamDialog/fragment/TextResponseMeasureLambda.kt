/*
 * Records where an item sits and how tall it is each time its layout coordinates are reported,
 * writing into the states that the long-press handlers later read.
 */
package com.lannerex.supervision.feature.alipay.streamDialog.fragment

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates

private class TextResponseMeasureLambda(
    private val itemOffsetYState: MutableState<Float>,
    private val itemHeightState: MutableState<Int>,
) : (LayoutCoordinates) -> Unit {
    @Override
    override fun invoke(coordinates: LayoutCoordinates) {
        // The y-coordinate of the item's top-left corner is converted to window coordinates, so
        // the offset is independent of any scrolling parent's local frame.
        itemOffsetYState.value = coordinates.localToWindow(Offset.Zero).y
        itemHeightState.value = coordinates.size.height
    }
}
