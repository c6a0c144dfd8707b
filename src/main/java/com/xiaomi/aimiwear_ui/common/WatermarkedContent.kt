/*
 * Draws a faint, possibly multi-line text watermark repeated over the whole area and rotated 30
 * degrees counter-clockwise about its centre. The text is measured once with an Android Paint. A
 * block size comes from the widest line and the line count plus fixed margins. A grid of these
 * blocks is then drawn on the native canvas between save and restore.
 */
package com.xiaomi.aimiwear_ui.common

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import com.xiaomi.aimiwear_ui.theme.dp_12
import com.xiaomi.aimiwear_ui.theme.dp_120
import com.xiaomi.aimiwear_ui.theme.dp_80
import kotlin.math.hypot
import kotlin.math.max

@Composable
fun WatermarkedContent(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: Dp = dp_12,
    color: Color = Color(0xFF888888).copy(alpha = 0.15f)
) {
    Canvas(modifier = modifier.fillMaxSize()) {
        val paint = Paint().apply {
            this.color = color.toArgb()
            textSize = fontSize.toPx()
            isAntiAlias = true
        }

        val lines = text.split("\n")

        // The line pitch is the full font extent, bottom minus top. Each extra line in a block is
        // shifted down by this amount.
        val textHeight = paint.fontMetrics.run { bottom - top }
        // split always returns at least one element, so first() gives the fold a seed even for an
        // empty text. The result is the width of the widest line.
        val rowTextWidth = lines.fold(paint.measureText(lines.first())) { acc, text ->
            max(acc, paint.measureText(text))
        }

        // The widest line is truncated to whole pixels before the dp_120 margin is added. For
        // example, 200.7 px counts as 200, and the lines are later centred inside this width.
        val contentWidth = dp_120.toPx() + rowTextWidth.toInt()
        val contentHeight = dp_80.toPx() + (lines.size * textHeight).toInt()

        val cellWidth = size.width
        val cellHeight = size.height
        // The rotated grid must cover any rotation of the area, so it spans a square the size of
        // the diagonal. For a 300 x 400 area that is 500.
        val diagonal = hypot(cellWidth, cellHeight)

        val drawIntoCanvas = drawContext.canvas.nativeCanvas
        drawIntoCanvas.save()
        // Android's Canvas rotates clockwise for positive angles, so -30 tilts the text upward to
        // the right about the area's centre.
        drawIntoCanvas.rotate(-30f, cellWidth / 2, cellHeight / 2)

        // Tile the rotated text over the whole area, one block per grid cell
        var y = (cellHeight - diagonal) / 2 - contentHeight
        // Both loops span the diagonal around the centre plus one block each side, so the grid
        // covers the rotated canvas and extends beyond the visible area.
        while (y < (cellHeight + diagonal) / 2 + contentHeight) {
            var x = (cellWidth - diagonal) / 2 - contentWidth
            while (x < (cellWidth + diagonal) / 2 + contentWidth) {
                lines.forEachIndexed { index, line ->
                    val textWidth = paint.measureText(line)
                    // Each line is centred horizontally within its block, so shorter lines get a
                    // larger left inset.
                    val startX = x + (contentWidth - textWidth) / 2
                    // drawText takes the baseline as y, so the first line's baseline sits at the
                    // block's top edge y.
                    val startY = y + index * textHeight
                    drawIntoCanvas.drawText(line, startX, startY, paint)
                }
                x += contentWidth
            }
            y += contentHeight
        }
        // Undoes the rotation so any later drawing on the same canvas is unrotated.
        drawIntoCanvas.restore()
    }
}
