/*
 * Collects the string keys, the default MIP protocol and port, and the fixed access-point IP
 * addresses used across the share code.
 */
package com.xiaomi.mis.share.impl

object MisShareConstants {

    const val DEVICE_ID = "deviceId"
    const val SERVICE_NAME = "serviceName"
    const val SHARE_INTENT = "shareIntent"

    const val MIP_DEFAULT_PROTOCOL = "MIP/TCP"
    const val MIP_DEFAULT_PORT = 10051

    const val MI_CAR_TETHERED_AP_IP = "172.31.2.1"
    const val MI_CAR_LOCAL_ONLY_AP_IP = "172.31.1.1"

}
