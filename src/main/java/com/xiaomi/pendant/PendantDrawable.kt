/*
 * Adapts a Drawable, or a ColorDrawable built from a color int, as a node. Its intrinsic size
 * comes from the drawable, and a plain ColorDrawable reports -1 for both width and height.
 */
package com.xiaomi.pendant

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Size
import androidx.annotation.ColorInt

class PendantDrawable(private val drawable: Drawable) : Pendant() {
    constructor(@ColorInt color: Int) : this(ColorDrawable(color))

    override fun doDraw(canvas: Canvas) {
        // Bounds start at the origin because parent groups translate the canvas to the node's
        // position before drawing.
        drawable.setBounds(0,0,width,height)
        drawable.draw(canvas)
    }

    override fun intrinsicSize(): Size {
        return Size(drawable.intrinsicWidth,drawable.intrinsicHeight)
    }
}
