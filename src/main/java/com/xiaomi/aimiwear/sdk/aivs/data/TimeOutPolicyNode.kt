/*
 * String names of the points a timeout policy refers to, checked by lint via @StringDef on
 * parameters and types marked @TimeOutPolicyNode.
 */
package com.xiaomi.aimiwear.sdk.aivs.data

import androidx.annotation.StringDef

@StringDef(
    TimeOutPolicyNode.ASR_FINAL, TimeOutPolicyNode.ASR_PARTIAL, TimeOutPolicyNode.STREAM_PARTIAL,
    TimeOutPolicyNode.DIALOG_TIMER
)
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
annotation class TimeOutPolicyNode {
    companion object{
        /**
         * Same string as DialogNode.ASR_FINAL.
         */
        const val ASR_FINAL = "asr_final"
        const val ASR_PARTIAL = "asr_partial"
        const val STREAM_PARTIAL = "stream_partial"
        const val DIALOG_TIMER = "dialog_timer"
    }
}
