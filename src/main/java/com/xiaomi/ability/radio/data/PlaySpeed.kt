/*
 * Lists playback speed multipliers as decimal strings under a source-only marker annotation.
 */
package com.xiaomi.ability.radio.data

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class PlaySpeed {
    companion object {
        /**
         * The values are text, so numeric use needs parsing, e.g. "0.75".toFloat() gives 0.75f,
         * and string matches must use these exact spellings.
         */
        const val SPEED_0_5X = "0.5"    // 0.5倍速
        const val SPEED_0_75X = "0.75"   // 0.75倍速
        const val SPEED_1_0X = "1.0"    // 1.0倍速
        const val SPEED_1_25X = "1.25"   // 1.25倍速
        const val SPEED_1_5X = "1.5"    // 1.5倍速
        const val SPEED_2_0X = "2.0"    // 2.0倍速
    }
}
