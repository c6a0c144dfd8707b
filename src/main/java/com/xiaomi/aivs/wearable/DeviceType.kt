/*
 * A source-only marker for parameters and types holding a SINGLE or MULTI device code.
 */
package com.xiaomi.aivs.wearable

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class DeviceType {
    companion object {
        const val SINGLE = 1  // 单口
        const val MULTI = 2    // 多口
    }
}
