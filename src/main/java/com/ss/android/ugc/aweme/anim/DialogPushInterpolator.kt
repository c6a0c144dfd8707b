/*
 * Overshoot-and-settle easing for a popping dialog: a sine wave damped by 2^(-10t) is added to 1.
 * At t=0 the sine phase is -π/2, giving exactly 0; factor sets the wave period.
 */
package com.ss.android.ugc.aweme.anim

import android.view.animation.Interpolator
import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sin

/**
 * 描述 对话框弹出时的回弹动画效果
 */
class DialogPushInterpolator(private val factor: Float) : Interpolator {

    override fun getInterpolation(input: Float): Float {
        // The formula only nears 1 at t=1, so 1 is returned exactly.
        return if (input == 1.0f) {
            1.0f
        } else (2.0.pow((-10 * input).toDouble())
                * sin((input - factor / 4) * (2 * PI) / factor) + 1).toFloat()

    }

    /**
     * 修改 factor 值会影响动画弹性（回弹），默认值为2.3f
     */
    constructor() : this(DEFAULT_FACTOR)

    companion object {
        /**
         * 默认的回弹幅度值
         */
        const val DEFAULT_FACTOR = 2.3f
    }

}
