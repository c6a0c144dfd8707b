/*
 * Interpolates each edge of a Rect for animators, truncating offsets toward zero with toInt, and
 * either allocates a result or overwrites the shared reusableRect.
 */
package com.bytedance.creativex.teltador.widget.gesture

import android.animation.TypeEvaluator
import android.graphics.Rect

class RectEvaluator(
    private var reusableRect: Rect?
) : TypeEvaluator<Rect> {

    override fun evaluate(currentFraction: Float, fromValue: Rect?, toRect: Rect?): Rect? {
        // Both rects are required, and a null one throws here. Example: left going from 0 to 10 at
        // fraction 0.55 gives 5.
        val left = fromValue!!.left + ((toRect!!.left - fromValue.left) * currentFraction).toInt()
        val top = fromValue.top + ((toRect.top - fromValue.top) * currentFraction).toInt()
        val right = fromValue.right + ((toRect.right - fromValue.right) * currentFraction).toInt()
        val bottom =
            fromValue.bottom + ((toRect.bottom - fromValue.bottom) * currentFraction).toInt()
        // Without a reusable rect a new one is returned each time
        return if (reusableRect == null) {
            Rect(left, top, right, bottom)
        } else {
            // Indexed assignment compiles to Rect.set(left, top, right, bottom), updating the
            // shared rect in place.
            reusableRect!![left, top, right] = bottom
            reusableRect
        }
    }
}
