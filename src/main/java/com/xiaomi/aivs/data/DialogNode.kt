/*
 * Defines the string keys for dialog nodes. A StringDef annotation, kept only in source, lets lint
 * limit annotated String types and parameters to these nine values.
 */
package com.xiaomi.aivs.data

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * 描述：对话节点
 */
@Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    DialogNode.IDLE,  // 空闲
    DialogNode.ASR_FINAL,  // ASR结果
    DialogNode.NLP_WAIT,  // NLP等待
    DialogNode.ASR_RESTART,  // ASR重启
    DialogNode.DIALOG_EXIT,  // 对话退出
    DialogNode.VOICE_FEEDBACK_ENTER,  //语音反馈进入
    DialogNode.STANDBY_ENTER,  //待机进入
    DialogNode.STANDBY_CP,  //待机cp
    DialogNode.STANDBY_IMMERSIVE  //待机沉浸进入
)
/**
 * Only lint reads this annotation. At run time any String is accepted, because SOURCE retention
 * drops it from the compiled class.
 */
annotation class DialogNode {
    companion object {
        const val IDLE = "idle"
        const val ASR_FINAL = "asr_final"
        const val NLP_WAIT = "nlp_wait"
        const val ASR_RESTART = "asr_restart"
        const val DIALOG_EXIT = "dialog_exit"
        const val VOICE_FEEDBACK_ENTER = "voice_feedback_enter"
        const val STANDBY_ENTER = "standby_enter"
        const val STANDBY_CP = "standby_cp"
        const val STANDBY_IMMERSIVE = "standby_immersive"
    }
}
