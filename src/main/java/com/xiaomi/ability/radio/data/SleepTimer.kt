/*
 * Selects a sleep-timer option by Int id under a source-only marker annotation.
 */
package com.xiaomi.ability.radio.data

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class SleepTimer {
    companion object {
        const val OFF = 0              // 关闭定时
        const val FINISH_CURRENT = 1 // 播放完当前节目后停止
        /**
         * These ids are not minutes: 2 means 15 minutes, so a duration must be mapped to an id and
         * not passed straight in.
         */
        const val TIMER_15_MIN = 2   // 15分钟定时
        const val TIMER_30_MIN = 3   // 30分钟定时
        const val TIMER_60_MIN = 4   // 60分钟定时
        const val CUSTOM = 255           // 自定义定时
    }
}
