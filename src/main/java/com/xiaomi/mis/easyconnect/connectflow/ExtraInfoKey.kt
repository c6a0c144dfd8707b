/*
 * Holds shared string key constants for extra connect-flow values, so code that writes and reads
 * them uses identical names.
 */
package com.xiaomi.mis.easyconnect.connectflow

object ExtraInfoKey {
    const val EXTRA_KEY_REMOTE_CAR_DEVICE_NAME = "key_remote_car_device_name"
    const val EXTRA_KEY_VERIFICATION_CODE = "verificationCode"
    const val EXTRA_KEY_STATUS = "status"
    const val EXTRA_KEY_CONNECT_TIME_OUT = "key_connect_time_out"


}
