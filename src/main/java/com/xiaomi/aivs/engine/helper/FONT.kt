/*
 * Restricts annotated parameters and types to the integer font constants below; Android lint
 * checks this, and the annotation is kept only in source.
 */
package com.xiaomi.aivs.engine.helper

import androidx.annotation.IntDef

@IntDef(
    FONT.MI_TANG,
    FONT.POMELO
)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class FONT {
    companion object {
        const val MI_TANG = 1
        const val POMELO = 2
    }
}
