/*
 * Declares the device-name contract: a character limit, name combining, and a shortness check.
 */
package com.xiaomi.pendant.provider

interface IDeviceNameProvider {

    var maxDeviceNameChars: Int

    fun getCombinedDeviceName(marketName: String?, brand: String?): String

    fun isDeviceCharsShort(content: String): Boolean

}
