/*
 * Lists the integer dialog states, grouped by an IntDef annotation that lint checks on annotated
 * Int types and parameters.
 */
package com.xiaomi.aivs.data

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * 描述：ucr对话状态
 */
@Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    DialogState.VOICE_IDLE,
    DialogState.RECORDING,
    DialogState.STANDBY,
    DialogState.STANDBY_CP,
    DialogState.STANDBY_IMMERSIVE,
    DialogState.VOICE_FEEDBACK,
    DialogState.EnglishTeacher
)
/**
 * WAKE_UP = 1 is deprecated and left out of the IntDef list, so lint flags it where a DialogState
 * is expected. The accepted values are therefore 0 and 2 through 7.
 */
annotation class DialogState {
    companion object {
        /**
         * 唤醒无录音
         */
        @Deprecated("NotRequired")
        const val WAKE_UP = 1

        /**
         * 语音空闲状态
         */
        const val VOICE_IDLE = 0

        /**
         * 录音状态
         */
        const val RECORDING = 2

        /**
         * 待机状态
         */
        const val STANDBY = 3

        /**
         * 待机状态cp
         */
        const val STANDBY_CP = 4

        /**
         * 待机状态沉浸
         */
        const val STANDBY_IMMERSIVE = 5

        /**
         * 语音反馈
         */
        const val VOICE_FEEDBACK = 6

        /**
         * 慧教英语
         */
        const val EnglishTeacher = 7
    }
}
