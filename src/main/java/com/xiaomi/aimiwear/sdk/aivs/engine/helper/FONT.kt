/*
 * Source-retained annotation marking parameters or types whose Int value must be one of the six
 * font codes, 1 through 6.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.helper

/**
 * 字体资源
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class FONT {
    companion object {
        const val MI_TANG = 1
        const val MO_LI = 2
        const val QIN_CONG = 3
        const val PAO_FU = 4
        const val POMELO = 5
        const val XINGHE = 6
    }
}
