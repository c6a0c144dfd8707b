/*
 * Names content categories as String constants under a source-only marker annotation.
 */
package com.xiaomi.ability.radio.data

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class RadioType {
    companion object {
        const val RADIO = "RADIO"      // 广播
        const val PODCAST = "PODCAST"    // 播客
        const val STORY = "STORY"      // 故事
        const val MUSIC = "MUSIC"      // 音乐
        const val NEWS = "NEWS"       // 新闻
        /**
         * The value repeats the constant name exactly, mixed case included, so a case-sensitive
         * match must use "Radio_BOOK".
         */
        const val Radio_BOOK = "Radio_BOOK" // 有声书
    }
}
