/*
 * String names of points in the dialog flow; the @StringDef with source retention lets lint check
 * that a String parameter or type marked @DialogNode is one of these nine values, with no effect
 * at runtime.
 */
package com.xiaomi.aimiwear.sdk.aivs.data

import androidx.annotation.StringDef

@StringDef(
    DialogNode.ASR_FINAL, DialogNode.ASR_RESTART, DialogNode.NLP_WAIT, DialogNode.IDLE, DialogNode.STANDBY_CP,
    DialogNode.STANDBY_IMMERSIVE, DialogNode.STANDBY_ENTER, DialogNode.DIALOG_EXIT, DialogNode.VOICE_FEEDBACK_ENTER
)
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
annotation class DialogNode {
    companion object{
        /**
         * Same string as TimeOutPolicyNode.ASR_FINAL.
         */
        const val ASR_FINAL = "asr_final"
        const val ASR_RESTART = "asr_restart"
        const val NLP_WAIT = "nlp_wait"
        const val IDLE = "idle"
        const val STANDBY_CP = "standby_cp"
        const val STANDBY_IMMERSIVE = "standby_immersive"
        const val STANDBY_ENTER = "standby_enter"
        const val DIALOG_EXIT = "dialog_exit"
        const val VOICE_FEEDBACK_ENTER = "voice_feedback_enter"
    }
}
