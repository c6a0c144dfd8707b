/*
 * Annotation kept only in source and applicable to types and value parameters. Its companion
 * defines four distinct Int constants numbered 1 to 4.
 */
package com.xiaomi.ai.wear.spec.model

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
annotation class MusicSource {
    companion object {
        const val DEFAULT = 1
        const val QQ = 2
        const val NET_EASE= 3
        const val FM = 4
    }
}
