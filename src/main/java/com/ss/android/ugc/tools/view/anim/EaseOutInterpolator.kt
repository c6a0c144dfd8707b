package com.ss.android.ugc.tools.view.anim

/**
 * Cubic-Bezier ease-out: starts fast and settles slowly (control points 0,0 and 0.58,1).
 */
class EaseOutInterpolator : EaseCubicInterpolator() {
    init {
        mControlPoint1.x = 0f
        mControlPoint1.y = 0f
        mControlPoint2.x = 0.58f
        mControlPoint2.y = 1f
    }
}
