/*
 * Declares the integer source codes DEFAULT, QQ and NET_EASE, with an IntDef annotation that lets
 * lint restrict annotated Int parameters and types to them.
 */
package com.xiaomi.aivs.engine.helper

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@IntDef(MusicSource.DEFAULT, MusicSource.QQ, MusicSource.NET_EASE)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
annotation class MusicSource {
    companion object {
        const val DEFAULT = 1

        const val QQ = 2

        const val NET_EASE = 3
    }
}
