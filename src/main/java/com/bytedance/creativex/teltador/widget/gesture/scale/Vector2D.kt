/*
 * A PointF with in-place normalization and a signed angle in degrees from one direction to
 * another.
 */
package com.bytedance.creativex.teltador.widget.gesture.scale

import android.graphics.PointF
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.sqrt

class Vector2D : PointF {

    constructor() : super()

    constructor(x: Float, y: Float) : super(x, y)

    fun normalize() {
        val length = sqrt(x * x + y * y)
        x /= length
        y /= length
    }

    companion object {
        /**
         * Normalizes both arguments in place, changing the caller's vectors. The difference is not
         * wrapped, so it can range between -360 and 360. Example: (1,0) to (0,1) gives 90.
         */
        fun angleBetween(vector1: Vector2D, vector2: Vector2D): Float {
            vector1.normalize()
            vector2.normalize()
            return ((atan2(vector2.y.toDouble(), vector2.x.toDouble()) -
                    atan2(vector1.y.toDouble(), vector1.x.toDouble())) * (180 / PI)).toFloat()
        }
    }

}
