/*
 * Integer codes 0 through 7 for the voice dialog state, checked by lint through @IntDef wherever a
 * parameter or type is marked @DialogState.
 */
package com.xiaomi.aimiwear.sdk.aivs.data

import androidx.annotation.IntDef

@IntDef(
    DialogState.VOICE_IDLE, DialogState.WAKE_UP, DialogState.RECORDING, DialogState.STANDBY, DialogState.STANDBY_CP,
    DialogState.STANDBY_IMMERSIVE, DialogState.VOICE_FEEDBACK,
    DialogState.EnglishTeacher
)
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
annotation class DialogState {
    companion object{
        const val VOICE_IDLE: Int = 0
        @Deprecated("NotRequired")
        const val WAKE_UP = 1
        const val RECORDING = 2
        const val STANDBY = 3
        const val STANDBY_CP = 4
        const val STANDBY_IMMERSIVE = 5
        const val VOICE_FEEDBACK = 6
        const val EnglishTeacher = 7
    }
}
