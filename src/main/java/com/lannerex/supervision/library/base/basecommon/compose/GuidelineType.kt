/*
 * Named fractional positions for guidelines, each constant holding its Float in value, all between
 * 0 and 1.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.annotation.Keep

@Keep
enum class GuidelineType(val value: Float) {
    Half(0.5f),
    Normal(0.285333f),
    Switch(0.216901f),
    ThreeTenths(0.3f),
    FourTenths(0.4f),
    SevenTenths(0.7f),
    SixTenths(0.55f)
}
