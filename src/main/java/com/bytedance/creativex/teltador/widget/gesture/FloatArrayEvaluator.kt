/*
 * Interpolates arrays element by element for animators, writing into the array given at
 * construction and returning that same instance each frame; start and end arrays must be at least
 * as long as it.
 */
package com.bytedance.creativex.teltador.widget.gesture

import android.animation.TypeEvaluator

class FloatArrayEvaluator(private val mArray: FloatArray) : TypeEvaluator<FloatArray> {
    override fun evaluate(
        fraction: Float,
        startValue: FloatArray,
        endValue: FloatArray
    ): FloatArray = mArray.also {
        for (i in it.indices) {
            val start = startValue[i]
            it[i] = start + (endValue[i] - start) * fraction
        }
    }
}
