/*
 * A source-only annotation that marks parameters or types meant to hold one of the string ids in
 * its companion object. The compiler discards it, so nothing enforces it at runtime.
 */
package com.xiaomi.aimiwear.sdk.aivs.monitor

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 *  desc  : monitor id
 */
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class MonitorId {
    /**
     * Compile-time string constants, usable anywhere a MonitorId value is expected.
     */
    companion object {
        const val WEARABLE = "wearable"
        const val PHONE_AUTH_STATE = "phone_auth_state"
        const val DIALOG_STATE = "dialog_state"
        const val STANDBY = "standby"
        const val CLIENT_TIMESTAMP = "client_timestamp"
        const val UPDATE_CONTEXT = "update_context"
        const val MEDIA = "media"
        const val LOCATION = "location"
        const val STANDBY_IMMERSIVE = "standby_immersive"
        const val SCAN_PAY = "scan_pay"
    }
}
