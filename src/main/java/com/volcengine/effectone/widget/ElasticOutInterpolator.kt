/*
 * Eases with 2^(-10t)·sin((t − period/4)·2π/period) + 1. The curve starts at 0 and overshoots past
 * 1; since it is still slightly off at t = 1, that input returns exactly 1.
 */
package com.volcengine.effectone.widget

import android.view.animation.Interpolator

/**
 * 基于 Android 的 Interpolator 实现的 elasticOut 插值器
 */
class ElasticOutInterpolator(private val period: Float = DEFAULT_PERIOD) : Interpolator {

    companion object {
        const val DEFAULT_PERIOD = 2.3F
    }

    override fun getInterpolation(input: Float): Float {
        if (input == 1.0F) return 1.0F
        val pow = Math.pow(2.0, (-10 * input).toDouble())
        return (pow * Math.sin((input - period / 4) * (2 * Math.PI) / period) + 1).toFloat()
    }
}
