/*
 * Tiles multi-line text over the whole area, rotated about the centre and in translucent grey by
 * default. The text is measured first, and that sets the cell size. The grid is then laid out over
 * the canvas diagonal, so the rotated tiles still cover the corners.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import app.theme.SizeTokens
import kotlin.math.hypot

/**
 * The angle is in degrees, and a negative value turns the canvas counterclockwise.
 */
private const val rotationAngle = -30

@Composable
fun WatermarkedContent(
    text: String, modifier: Modifier, fontSize: Dp = SizeTokens.dpSize122,
    color: Color = Color(0xFF888888).copy(alpha = 0.15f),
) {


    Canvas(modifier = modifier.fillMaxSize()) {
        // 设置画笔
        val paint = Paint().apply {
            this.color = color.toArgb()
            this.textSize = fontSize.toPx() // 文本大小
            isAntiAlias = true // 抗锯齿

        }

        // 计算文本大小
        val lines = text.split("\n")
        val fontMetrics = paint.fontMetrics
        // Top to bottom covers ascent and descent, so stacked lines do not overlap.
        val lineHeight = fontMetrics.bottom - fontMetrics.top   // 每行文本高度
        // The widest line sets the width, so every line fits in one cell.
        val textWidth = lines.maxOf { paint.measureText(it) }

        // 计算单元格大小和间距
        val cellWidth = textWidth.toInt() + SizeTokens.dpSize120.toPx()
        val cellHeight = (lines.size * lineHeight).toInt() + SizeTokens.dpSize80.toPx()

        val width = size.width
        val height = size.height
        // A square with a side equal to the diagonal, centred on the canvas, covers the whole
        // rectangle at any rotation angle.
        val diagonal = hypot(width, height)

        drawContext.canvas.nativeCanvas.apply {
            save() // 保存画布状态


            // 以画布中心为轴旋转
            rotate(rotationAngle.toFloat(), width / 2f, height / 2f)


            // 按单元格平铺，覆盖整个区域
            var y = (height - diagonal) / 2f
            // For example, a 300×400 area has a diagonal of 500, so y runs from -50 past 450, plus
            // one cell.
            while (y < (height + diagonal) / 2f + cellHeight) {
                var x = (width - diagonal) / 2f
                while (x < (width + diagonal) / 2f + cellWidth) {
                    lines.forEachIndexed { index, line ->

                        val measureText = paint.measureText(line)
                        // The y value is a baseline, and each line is centred horizontally in its
                        // cell.
                        drawContext.canvas.nativeCanvas.drawText(
                            line,
                            x + (cellWidth - measureText) / 2,
                            index * lineHeight + y,
                            paint
                        ) // 绘制文本
                    }
                    x += cellWidth
                }
                y += cellHeight
            }

            // Restoring undoes the rotation so later drawing is not turned.
            restore() // 恢复画布状态
        }
    }
}
