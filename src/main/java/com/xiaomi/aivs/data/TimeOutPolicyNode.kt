/*
 * Names the events at which a timeout policy acts. They are strings, checked by a source-only
 * StringDef annotation on annotated types and parameters.
 */
package com.xiaomi.aivs.data

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * 描述：TimeOutPolicy的Node定义
 */
@Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    TimeOutPolicyNode.STREAM_PARTIAL,
    TimeOutPolicyNode.ASR_PARTIAL,
    TimeOutPolicyNode.ASR_FINAL,
    TimeOutPolicyNode.DIALOG_TIMER
)
annotation class TimeOutPolicyNode {
    /**
     * ASR_FINAL holds the same string, "asr_final", as DialogNode.ASR_FINAL. A value from either
     * set passes the other's lint check, and the two cannot be told apart at run time.
     */
    companion object {
        /**
         * 收到STREAM_PARTIAL
         */
        const val STREAM_PARTIAL = "stream_partial"

        /**
         * 收到ASR_PARTIAL
         */
        const val ASR_PARTIAL = "asr_partial"

        /**
         * 收到ASR_FINAL
         */
        const val ASR_FINAL = "asr_final"

        /**
         * 每次对话允许的时候刷新
         */
        const val DIALOG_TIMER = "dialog_timer"
    }
}
