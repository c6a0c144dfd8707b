/*
 * Values for the activity_type tracking field; StringDef lets lint restrict annotated Strings to
 * these two constants, and SOURCE retention keeps it out of compiled classes.
 */
package com.xiaomi.ai.capability.track

import androidx.annotation.StringDef

/**
 * 活动类型
 */
@StringDef(value = [ActivityType.SIMULTANEOUS_INTERPRETING, ActivityType.RECORDING_TRANSCRIBE])
@Retention(AnnotationRetention.SOURCE)
annotation class ActivityType {
    companion object {
        /**
         * 同声传译
         */
        const val SIMULTANEOUS_INTERPRETING = "simultaneous interpreting"
        /**
         * 录音转写
         */
        const val RECORDING_TRANSCRIBE = "recording_transcribe"
    }
}
