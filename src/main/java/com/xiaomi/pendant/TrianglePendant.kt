/*
 * Fills a triangle whose base is the left edge and whose point is the middle of the right edge.
 */
package com.xiaomi.pendant

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import androidx.annotation.ColorInt

class TrianglePendant(
    @ColorInt val color: Int
) : Pendant() {

    lateinit var paint: Paint

    private lateinit var path: Path

    override fun doDraw(canvas: Canvas) {
        // Path and paint are rebuilt on every draw, so these fields hold only the latest ones.
        path = Path()
        path.moveTo(0f, 0f)
        path.lineTo(0f, height.toFloat())
        path.lineTo(width.toFloat(), height / 2f)
        path.lineTo(0f, 0f)

        paint = Paint()
        paint.color = color
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        canvas.drawPath(path, paint)
    }
}
