/*
 * Rotates its children about the box centre; for angles that are not a multiple of 180, children
 * lay out with width and height swapped.
 */
package com.xiaomi.pendant

import android.graphics.Canvas

class RotatePendantGroup(val rotate: Int) : PendantGroup() {
    override fun doDraw(canvas: Canvas) {
        canvas.rotate(rotate.toFloat(), width / 2f, height / 2f)
        if (rotate % 180 != 0) {
            // For 200 by 100 at 90 degrees this shifts by 50 and -50.
            canvas.translate((width - height) / 2f, (height - width) / 2f)
        }
        super.doDraw(canvas)
    }

    override fun layout(width: Int, height: Int) {
        if (rotate % 180 != 0) {
            super.layout(height, width)
        } else {
            super.layout(width, height)
        }
    }
}
