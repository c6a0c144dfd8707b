/*
 * Builds a matrix that scales previewBaseRect about its own center until it covers fromRect,
 * keeping its aspect ratio, then moves that center onto fromRect's center.
 */
package com.bytedance.creativex.teltador.widget.gesture

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.min

/**
 * 以 previewBaseRect 中心缩放，并平移到 fromRect 的中心
 */
class FitMatrixCalculator : RectMatrixMapper {

    override fun computeMatrix(previewBaseRect: RectF, fromRect: Rect): Matrix {
        // The smaller ratio wins, so one side matches and the other overflows: a 1000x500 preview
        // over 200x200 gives ratios 5 and 2.5, a scale of 0.4, and a 400x200 result.
        val scale = 1F / min(
            previewBaseRect.width() / fromRect.width(),
            previewBaseRect.height() / fromRect.height()
        )
        return Matrix().apply {
            setScale(scale, scale, previewBaseRect.centerX(), previewBaseRect.centerY())
            postTranslate(
                fromRect.centerX() - previewBaseRect.centerX(),
                fromRect.centerY() - previewBaseRect.centerY()
            )
        }
    }

}
