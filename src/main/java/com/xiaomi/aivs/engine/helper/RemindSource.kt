/*
 * Defines a source-retained IntDef annotation, so lint accepts only CALENDAR_PERMISSION,
 * TEXT_TO_SPEECH_PERMISSION or APP_POWER_MANAGEMENT_PERMISSION, numbered 1 to 3, for annotated Int
 * values.
 */
package com.xiaomi.aivs.engine.helper

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@IntDef(RemindSource.CALENDAR_PERMISSION, RemindSource.TEXT_TO_SPEECH_PERMISSION, RemindSource.APP_POWER_MANAGEMENT_PERMISSION)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
annotation class RemindSource {
    companion object {
        const val CALENDAR_PERMISSION = 1
        const val TEXT_TO_SPEECH_PERMISSION = 2
        const val APP_POWER_MANAGEMENT_PERMISSION = 3
    }
}
