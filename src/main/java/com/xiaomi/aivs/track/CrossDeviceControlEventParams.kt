/*
 * Constant parameter keys and a fixed tip value for the cross-device control tracking event map.
 */
package com.xiaomi.aivs.track

object CrossDeviceControlEventParams {
    const val EVENT_CROSS_DEVICE_CONTROL_TIP = "1634.5.1.1.44847"
    const val EVENT_KEY_TIP = "tip"
    const val TRACE_ID = "trace_id"
    const val START_TIME = "start_time"
    const val ACTIVITY_TYPE = "activity_type"
}
