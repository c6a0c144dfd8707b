/*
 * Draws a horizontal progress bar as two rounded rectangles on a canvas: a full-width track, and a
 * fill whose width scales with progress. A labeled variant places a caption, the bar and a
 * whole-number percent in a row, reusing the plain bar and giving it the row's leftover width.
 * Both read progress as a fraction where 1 means full.
 */
package com.lannerex.supervision.library.base.basecommon.compose.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * Progress is used as given: the fill width is the canvas width times progress, and the Box clip
 * trims anything drawn outside the bar's bounds.
 */
@Composable
fun RoundedLinearProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    backgroundColor: Color = ColorPalette.progressTrackColor,
    progressColor: Color = ColorPalette.progressColor,
    barHeight: Dp = SizeTokens.progressBarHeight,
    cornerRadius: Dp = SizeTokens.progressBarCornerRadius
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(barHeight)
            .clip(RoundedCornerShape(cornerRadius)),
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The Dp radius is converted inside the draw scope so it matches screen density, and
            // the same radius rounds both rectangles.
            val cornerRadiusPx = cornerRadius.toPx()

            // 绘制背景
            drawRoundRect(
                color = backgroundColor,
                size = size,
                cornerRadius = CornerRadius(cornerRadiusPx, cornerRadiusPx)
            )

            // 绘制进度
            val progressWidth = size.width * progress
            drawRoundRect(
                color = progressColor,
                size = size.copy(width = progressWidth),
                cornerRadius = CornerRadius(cornerRadiusPx, cornerRadiusPx)
            )
        }
    }
}

@Preview
@Composable
fun RoundedLinearProgressBarPre() {
  ColumnPreview {
    RoundedLinearProgressBar( 0.5F)
  }
}
@Composable
fun LabeledRoundedProgressBar(
    text: String,
    progress: Float,
    modifier: Modifier = Modifier,
    isErrorColor: Boolean = false
){
  Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
    Text(
        text = text,
        modifier = Modifier.padding(end = SizeTokens.labelSpacing),
        style = TextStyle(
            color = if (isErrorColor) ColorPalette.errorTextColor else ColorPalette.labelTextColor,
            fontSize = SizeTokens.labelTextSize,
        )
    )
    // weight(1f) gives the bar whatever width the two texts leave in the row.
    RoundedLinearProgressBar(progress = progress, modifier = Modifier.weight(1f))
    Text(
        text = "${(progress*100).toInt()}%",
        modifier = Modifier.padding(start = SizeTokens.labelSpacing),
        style = TextStyle(
            color = ColorPalette.labelTextColor,
            fontSize = SizeTokens.labelTextSize,
        )
    )
  }

}

@Preview
@Composable
fun LabeledRoundedProgressBarPre() {
  ColumnPreview {
    // 50/120/0.6 is about 0.694, so the bar fills about 69% and the percent text reads 69%,
    // separate from the "56%" caption.
    LabeledRoundedProgressBar("56%", 50f/120/0.6F)
  }
}
