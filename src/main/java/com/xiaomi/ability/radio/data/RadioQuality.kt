/*
 * Names audio quality levels as String constants whose values equal their names; declaration order
 * is not quality order, since LOW comes after HIGH.
 */
package com.xiaomi.ability.radio.data

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class RadioQuality {
    companion object {
        const val STANDARD = "STANDARD"     // 标准音质
        const val HIGH = "HIGH"         // 高清音质
        const val LOW = "LOW"          // 低清音质
        const val LOSSLESS = "LOSSLESS"     // 无损音质
    }
}
