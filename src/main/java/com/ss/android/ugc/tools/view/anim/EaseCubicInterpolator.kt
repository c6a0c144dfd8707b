package com.ss.android.ugc.tools.view.anim

import android.graphics.PointF
import android.view.animation.Interpolator
import com.ss.android.ugc.aweme.shortvideo.widget.animation.CubicBezierInterpolator

/** Cubic Bezier easing from (0,0) to (1,1) through two control points. */
open class EaseCubicInterpolator : Interpolator {

    protected val mControlPoint1 = PointF(0.42f, 0f)
    protected val mControlPoint2 = PointF(0.58f, 1f)

    // Holds the same points, so the values subclasses set in their init blocks apply.
    private val curve = CubicBezierInterpolator(mControlPoint1, mControlPoint2)

    override fun getInterpolation(input: Float): Float = curve.getInterpolation(input)
}
