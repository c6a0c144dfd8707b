/*
 * Sizes text by its tight glyph bounds instead of summed advances, so the box fits the drawn
 * glyphs; textWidth is not set here.
 */
package com.xiaomi.pendant

import android.graphics.Canvas
import android.graphics.Paint
import android.util.Size

class PendantTextHorizontalByBounds(text: String, paint: Paint) : PendantTextHorizontal(text, paint) {
    override fun doDraw(canvas: Canvas) {
        if (paint.textAlign == Paint.Align.RIGHT) {
            // Right-aligned text ends at the bounds width, matching intrinsicSize.
            canvas.drawText(text, textBounds.width().toFloat(), -textBounds.top.toFloat(), paint)
        } else {
            canvas.drawText(text, 0f, -textBounds.top.toFloat(), paint)
        }
    }

    override fun intrinsicSize(): Size {
        paint.getTextBounds(text, 0, text.length, textBounds)
        return Size(textBounds.width(), textBounds.height())
    }
}
