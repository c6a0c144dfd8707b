package com.bytedance.creativex.teltador.preview.internal.base

import android.graphics.PointF

/**
 * Control points of the cubic Bezier curve the preview's gesture animations share (the standard
 * ease: fast start, gentle end).
 */
object TransitionCurves {
    val curvePoints: Pair<PointF, PointF>
        get() = PointF(0.4f, 0f) to PointF(0.2f, 1f)
}
