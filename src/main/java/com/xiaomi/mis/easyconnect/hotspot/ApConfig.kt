/*
 * Holds an access point's SSID and password as one immutable value.
 */
package com.xiaomi.mis.easyconnect.hotspot

internal data class ApConfig(val ssid: String, val pwd: String)
