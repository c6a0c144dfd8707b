/*
 * Holds a third-party device's version string, MAC address and serial number.
 */
package com.xiaomi.wearable.device.model

data class ThirdPartyDeviceInfo (val deviceVersion: String,
                            val mac: String,
                            val sn: String)
