/*
 * Sizes text height from font ascent and descent, so all strings drawn with one paint get the same
 * line height whatever their glyphs.
 */
package com.xiaomi.pendant

import android.graphics.Canvas
import android.graphics.Paint
import android.util.Size

open class PendantTextHorizontalByFontMetrics(
    text: String,
    paint: Paint
) : PendantTextHorizontal(text, paint) {
    override fun doDraw(canvas: Canvas) {
        when (paint.textAlign) {
            Paint.Align.RIGHT -> canvas.drawText(this.text, textWidth.toFloat(), -paint.ascent(), paint)
            Paint.Align.CENTER -> canvas.drawText(this.text, textWidth.toFloat() / 2, -paint.ascent(), paint)
            else -> canvas.drawText(this.text, 0f, -paint.ascent(), paint)
        }
    }

    override fun intrinsicSize(): Size {
        paint.getTextBounds(text, 0, text.length, textBounds)
        textWidth = getTextWidth(paint, text)
        // Ascent is negative, so ascent -30 and descent 8 give height 38, and doDraw puts the
        // baseline at y 30.
        return Size(textWidth, (paint.descent() - paint.ascent()).toInt())
    }
}
