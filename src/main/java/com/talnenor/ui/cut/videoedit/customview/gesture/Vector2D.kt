/*
 * Parcelable PointF vector that can scale itself to unit length and give the signed angle in
 * degrees between two vectors.
 */
package com.talnenor.ui.cut.videoedit.customview.gesture

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.sqrt

@Parcelize
class Vector2D : PointF(), Parcelable {
    companion object {
        /**
         * Normalizes both arguments in place and returns vector2's angle minus vector1's. For
         * example, (1,0) to (0,1) gives 90, and results are not wrapped into ±180.
         */
        fun angleBetween(vector1: Vector2D, vector2: Vector2D): Float {
            vector1.normalize()
            vector2.normalize()
            return ((atan2(vector2.y.toDouble(), vector2.x.toDouble()) - atan2(
                vector1.y.toDouble(),
                vector1.x.toDouble()
            )) * (180.0 / PI)).toFloat()
        }
    }

    /**
     * A zero vector yields NaN components.
     */
    fun normalize() {
        val magnitude = sqrt((x * x + y * y).toDouble()).toFloat()
        x /= magnitude
        y /= magnitude
    }
}
