/*
 * Three TTS playback states checked by an IntDef annotation: 0 idle, 1 playing, 2 fetching.
 */
package com.xiaomi.aivs.data

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * 描述：tts播放状态
 */
@Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
@IntDef(TtsState.TTS_IDLE, TtsState.TTS_PLAYING, TtsState.TTS_THINKING)
annotation class TtsState {
    /**
     * The constants are declared in descending order, but IntDef only cares about the values.
     * Adding a state needs both a constant here and an entry in the IntDef list.
     */
    companion object {

        /**
         * tts获取中
         */
        const val TTS_THINKING = 2

        /**
         * tts播放中
         */
        const val TTS_PLAYING = 1

        /**
         * tts空闲
         */
        const val TTS_IDLE = 0
    }
}
