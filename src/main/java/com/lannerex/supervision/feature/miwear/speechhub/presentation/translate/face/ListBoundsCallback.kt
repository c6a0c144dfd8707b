/*
 * Layout callback that writes a list's measured height in pixels and the window Y of its top edge
 * into shared state.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates

private class ListBoundsCallback(
    private val listHeightPx: MutableIntState,
    private val listOffsetY: MutableFloatState
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        listHeightPx.intValue = coordinates.size.height
        // The local origin maps to window space, so a list laid out 200px below the window top
        // stores 200f.
        listOffsetY.floatValue = coordinates.localToWindow(Offset.Zero).y
    }
}
