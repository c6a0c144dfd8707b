/*
 * Source-retention annotation for Int types and parameters that hold a radio station source, with
 * NOT_SET as 0 and FM as 4.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.helper

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class RadioStationSource {
    companion object {
        const val NOT_SET: Int = 0
        const val FM: Int = 4
    }

}
