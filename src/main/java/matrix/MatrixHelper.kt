/*
 * Helpers for a drag-driven matrix view. Alpha and scale change with vertical drag distance
 * relative to the view height. Matrices are compared with a looser tolerance for translation than
 * for scale and skew, and scale is read from the matrix's first column.
 */
package matrix

import android.graphics.Matrix
import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.sqrt

object MatrixHelper {
    const val DRAG_THRESHOLD = 0.2f
    private const val HEIGHT_FACTOR = 1.0f
    private const val TOLERANCE = 1.0f
    private const val SCALE_TOLERANCE = 0.001f
    private fun isNearlyEqual(value1: Float, value2: Float): Boolean {
        return abs(value1 - value2) < TOLERANCE
    }

    /**
     * A drag of half the view height gives alpha 0.5, and a full height or more gives 0.
     */
    fun calcAlpha(viewRect: RectF, moveY: Float): Float {
        return 1.0f - kotlin.math.min(1.0f, abs(moveY) / (viewRect.height() * HEIGHT_FACTOR))
    }

    fun calcScale(scale: Float, viewRect: RectF, moveY: Float): Float {
        // Scale moves from 1 toward the given scale by the same ratio. For example, scale 0.5 at
        // half height gives 0.75.
        return 1f + (scale - 1f) * kotlin.math.min(1.0f, abs(moveY) / (viewRect.height() * HEIGHT_FACTOR))
    }

    fun isSameMatrix(left: Matrix, right: Matrix): Boolean {
        val values1 = FloatArray(9)
        left.getValues(values1)
        val values2 = FloatArray(9)
        right.getValues(values2)
        for (i in 0..8) {
            // Translation may differ by under one unit, while the other seven entries must match
            // within 0.001.
            val isTranslation = i == Matrix.MTRANS_X || i == Matrix.MTRANS_Y
            val same = if (isTranslation) isNearlyEqual(values1[i], values2[i])
                else abs(values1[i] - values2[i]) < SCALE_TOLERANCE
            if (!same) {
                return false
            }
        }
        return true
    }

    fun getMatrixScale(matrix: Matrix): Float {
        val matrixValues = FloatArray(9)
        matrix.getValues(matrixValues)
        val a = matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
        val b = matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]
        // This is the length of the x basis vector, so rotation leaves it unchanged. For example,
        // 0.6 and 0.8 give 1.
        return sqrt(a + b)
    }
}
