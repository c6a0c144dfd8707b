/*
 * Integer codes, checked by lint via @IntDef, for speech output being idle (0), playing (1) or
 * thinking (2).
 */
package com.xiaomi.aimiwear.sdk.aivs.data

import androidx.annotation.IntDef

@IntDef(TtsState.TTS_IDLE, TtsState.TTS_PLAYING, TtsState.TTS_THINKING)
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
annotation class TtsState {
    companion object{
        const val TTS_IDLE: Int = 0

        const val TTS_PLAYING = 1

        const val TTS_THINKING = 2
    }
}
