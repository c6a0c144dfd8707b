/*
 * Measures and draws one line of text with its top edge at y 0. intrinsicSize must run before
 * doDraw, because it fills textBounds and textWidth, which doDraw reads.
 */
package com.xiaomi.pendant

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.Size
import kotlin.math.ceil

open class PendantTextHorizontal(val text: String, val paint: Paint) : Pendant() {
    var textWidth = 0
    var textBounds = Rect()

    /**
     * Rounds each glyph advance up before summing, so widths 5.2 and 6.1 give 13; null or empty
     * text gives 0.
     */
    fun getTextWidth(paint: Paint, text: String?): Int {
        var totalWidth = 0
        if (text != null && text.isNotEmpty()) {
            val len = text.length
            val widths = FloatArray(len)
            paint.getTextWidths(text, widths)
            for (j in 0 until len) {
                totalWidth += ceil(widths[j]).toInt()
            }
        }
        return totalWidth
    }

    override fun doDraw(canvas: Canvas) {
        if (paint.textAlign == Paint.Align.RIGHT) {
            // Right alignment puts the end of the text at textWidth.
            canvas.drawText(text, textWidth.toFloat(), -textBounds.top.toFloat(), paint)
        } else {
            canvas.drawText(text, 0f, -textBounds.top.toFloat(), paint)
        }
    }

    override fun intrinsicSize(): Size {
        paint.getTextBounds(text, 0, text.length, textBounds)
        textWidth = getTextWidth(paint, text)
        return Size(textWidth, textBounds.height())
    }
}
