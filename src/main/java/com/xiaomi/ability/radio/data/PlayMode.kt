/*
 * Names the loop and order modes as String constants, each value equal to its constant name, under
 * a source-only annotation that checks no values.
 */
package com.xiaomi.ability.radio.data

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class PlayMode {
    companion object {
        const val SINGLE = "SINGLE"    // 单曲循环
        const val LIST = "LIST"      // 列表循环
        const val RANDOM = "RANDOM"    // 随机播放
        const val SEQUENCE = "SEQUENCE"  // 顺序播放
    }
}
