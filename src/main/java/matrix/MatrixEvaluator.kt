/*
 * Interpolates between two matrices for an animator by blending each of the nine values linearly.
 * The returned matrix and the temp arrays are reused across calls, so callers must copy any result
 * they keep.
 */
package matrix

import android.animation.TypeEvaluator
import android.graphics.Matrix

class MatrixEvaluator : TypeEvaluator<Matrix> {
    private val mTempStartValues = FloatArray(9)
    private val mTempEndValues = FloatArray(9)
    private val matrix = Matrix()
    override fun evaluate(
        fraction: Float,
        startValue: Matrix,
        endValue: Matrix
    ): Matrix? {
        // mTempStartValues 是当前值
        startValue.getValues(mTempStartValues)

        // mTempEndValues 目标值
        endValue.getValues(mTempEndValues)

        // 根据 fraction来计算出当前属性值
        for (i in 0..8) {
            // For example, start 1, end 3 and fraction 0.25 give 1.5. End values are overwritten
            // in place.
            mTempEndValues[i] = mTempStartValues[i] + (mTempEndValues[i] - mTempStartValues[i]) * fraction
        }
        matrix.setValues(mTempEndValues)
        return matrix
    }

}
