/*
 * Draws a whole Bitmap scaled to fill the measured size, with filtering and anti-aliasing. The
 * source rect is set only in intrinsicSize, so measure must run before doDraw, as draw and snap
 * ensure.
 */
package com.xiaomi.pendant

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size

class PendantBitmap(private val bitmap: Bitmap) : Pendant() {

    private var dst = RectF(0f,0f,0f,0f);
    private var src = Rect(0,0,0,0);
    private val paint = Paint().apply {
        isFilterBitmap = true
        isAntiAlias = true
    }

    override fun doDraw(canvas: Canvas) {
        dst = RectF(0f,0f,width.toFloat() ,height.toFloat())
        canvas.drawBitmap(bitmap,src,dst,paint)
    }

    override fun intrinsicSize() : Size {

        src = Rect(0,0,bitmap.width,bitmap.height)

        return Size(bitmap.width, bitmap.height)
    }
}
