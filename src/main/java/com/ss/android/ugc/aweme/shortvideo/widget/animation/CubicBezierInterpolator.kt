package com.ss.android.ugc.aweme.shortvideo.widget.animation

import android.graphics.PointF
import android.view.animation.Interpolator

/**
 * Cubic Bezier timing curve from (0,0) to (1,1) through the two control points.
 */
class CubicBezierInterpolator(private val start: PointF, private val end: PointF) : Interpolator {

    override fun getInterpolation(input: Float): Float = bezierY(solveT(input))

    private fun bezier(t: Float, p1: Float, p2: Float): Float {
        val u = 1 - t
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t
    }

    private fun bezierY(t: Float) = bezier(t, start.y, end.y)

    /** The curve parameter whose x equals the input, by bisection. */
    private fun solveT(x: Float): Float {
        var lo = 0f
        var hi = 1f
        var t = x
        repeat(24) {
            val cx = bezier(t, start.x, end.x)
            if (cx < x) lo = t else hi = t
            t = (lo + hi) / 2
        }
        return t
    }
}
