/*
 * Keeps nine matrix values and a target point. Each change loads the values into one reused
 * Matrix, maps sourceRect through it, post-translates so the mapped rect's center lands on the
 * target point, and passes that same Matrix to callback, which first runs from init.
 */
package com.bytedance.creativex.teltador.widget.gesture.scale

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF

class MatrixTransformer(
    sourceRect: Rect?, values: FloatArray, private val callback: (Matrix) -> Unit
) {
    private val matrix: Matrix = Matrix()
    private val sourceRect: RectF = RectF(sourceRect)
    private val targetRect: RectF = RectF()
    private var translationX = 0f
    private var translationY = 0f
    private val values: FloatArray

    init {
        this.values = values.copyOf()
        applyMatrix()
    }

    private fun applyMatrix() {
        matrix.setValues(values)
        matrix.mapRect(targetRect, sourceRect)
        // Example: source 0,0,100,100 with identity values and translation (200, 300) maps to
        // center (50, 50), so the shift is (150, 250).
        matrix.postTranslate(
            translationX - targetRect.centerX(), translationY -
                    targetRect.centerY()
        )
        callback.invoke(matrix)
    }

    fun setTranslation(translation: PointF) {
        translationX = translation.x
        translationY = translation.y
        applyMatrix()
    }

    fun setValues(values: FloatArray) {
        // Copies only as many entries as given, and an array longer than the one passed to the
        // constructor makes arraycopy throw.
        System.arraycopy(values, 0, this.values, 0, values.size)
        applyMatrix()
    }

}
