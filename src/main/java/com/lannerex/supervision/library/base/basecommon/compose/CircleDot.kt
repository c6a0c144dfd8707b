/*
 * Paints a filled circle in the dot colour, sized by the dot size token and centred in its canvas.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset

import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
fun CircleDot(modifier: Modifier) {
    Canvas(
        modifier = modifier
            .size(SizeTokens.dotSize)
    ) {
        // A radius of half the smaller side keeps the circle inside a non-square canvas, so a 10×6
        // canvas gives radius 3 centred at (5,3).
        drawCircle(ColorPalette.dot, radius = size.minDimension / 2, Offset(size.width / 2, size.height / 2))
    }
}
