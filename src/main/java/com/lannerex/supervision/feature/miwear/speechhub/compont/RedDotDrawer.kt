/*
 * Draw callback that paints a filled red circle centered in the draw area, with a radius of
 * SizeTokens.dpSize40 converted to pixels for the current density.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.theme.SizeTokens

/**
 * @Description: 红点绘制
 */
internal object RedDotDrawer : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        canvas.drawCircle(
            color = Color.Red,
            radius = canvas.run { SizeTokens.dpSize40.toPx() }
        )
    }
}
