/*
 * Numbers the player states 0 to 5 as Int constants under a source-only marker annotation.
 */
package com.xiaomi.ability.radio.data

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class PlayState {
    companion object {
        /**
         * Zero is also Kotlin's default for an unset Int field, so such a field reads as this
         * state.
         */
        const val UN_KNOW = 0     // 未知状态
        const val STOP = 1        // 停止
        const val PLAYING = 2     // 播放中
        const val PAUSE = 3       // 暂停
        const val BUFFERING = 4    // 缓冲中
        const val ERROR = 5       // 错误
    }
}
