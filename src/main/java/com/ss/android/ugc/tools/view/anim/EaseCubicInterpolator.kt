package com.ss.android.ugc.tools.view.anim

import android.graphics.PointF
import android.view.animation.Interpolator

/** Cubic Bezier easing from (0,0) to (1,1) through two control points. */
open class EaseCubicInterpolator : Interpolator {

    protected val mControlPoint1 = PointF(0.42f, 0f)
    protected val mControlPoint2 = PointF(0.58f, 1f)

    override fun getInterpolation(input: Float): Float {
        // Find the curve parameter whose x equals input by bisection, then return its y.
        var lo = 0f
        var hi = 1f
        var t = input
        repeat(20) {
            val x = bezier(t, mControlPoint1.x, mControlPoint2.x)
            if (x < input) lo = t else hi = t
            t = (lo + hi) / 2f
        }
        return bezier(t, mControlPoint1.y, mControlPoint2.y)
    }

    private fun bezier(t: Float, p1: Float, p2: Float): Float {
        val u = 1f - t
        return 3f * u * u * t * p1 + 3f * u * t * t * p2 + t * t * t
    }
}
