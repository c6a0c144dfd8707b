/*
 * Integer codes, checked by lint via @IntDef, for whether translation is idle (0) or in progress
 * (1).
 */
package com.xiaomi.aimiwear.sdk.aivs.data

import androidx.annotation.IntDef

@IntDef(TranslationState.IDLE, TranslationState.TRANSLATING)
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
annotation class TranslationState {
    companion object{
        const val IDLE: Int = 0
        const val TRANSLATING = 1
    }
}
