/*
 * Source-retention annotation for Int types and parameters that hold a music source; its companion
 * defines the values 1, 2 and 3.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.helper

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class MusicSource {
    companion object {
        const val DEFAULT: Int = 1
        const val QQ: Int = 2
        const val NET_EASE: Int = 3
    }

}
