/*
 * Defines integer playback states with an IntDef; UN_KNOW is 0, the JVM default for an Int field,
 * so an unset state reads as unknown.
 */
package com.xiaomi.ability.music.data

import androidx.annotation.IntDef

@IntDef(
    PlayState.UN_KNOW,
    PlayState.STOP,
    PlayState.PLAYING,
    PlayState.PAUSE
)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class PlayState {
    companion object {
        const val UN_KNOW = 0

        const val STOP = 1

        const val PLAYING = 2

        const val PAUSE = 3
    }
}
