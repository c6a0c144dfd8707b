/*
 * An EaseCubicInterpolator whose no-argument form keeps the parent's control points and whose
 * four-argument form overwrites both cubic control points.
 */
package com.ss.android.ugc.tools.view.anim

class EaseInOutInterpolator() : EaseCubicInterpolator() {

    constructor(x1: Float, y1: Float, x2: Float, y2: Float) : this() {
        mControlPoint1.x = x1
        mControlPoint1.y = y1
        mControlPoint2.x = x2
        mControlPoint2.y = y2
    }

}
