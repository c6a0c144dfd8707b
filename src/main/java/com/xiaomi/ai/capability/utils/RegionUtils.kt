/*
 * Maps the default locale's country code to a DeviceRegion: India, Russia, the listed EEA
 * countries, and SGP for everything else.
 */
package com.xiaomi.ai.capability.utils

import com.xiaomi.ai.capability.constant.DeviceRegion
import java.util.Locale

/** The phone's service region, from its locale's country. */
object RegionUtils {
    private val eea = setOf(
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU",
        "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO"
    )

    /**
     * For example, de_DE gives "DE", which is in eea, so the result is EEA; en_US gives SGP.
     */
    fun getDeviceRegion(): Int = when (Locale.getDefault().country.uppercase()) {
        "IN" -> DeviceRegion.IN
        "RU" -> DeviceRegion.RU
        in eea -> DeviceRegion.EEA
        else -> DeviceRegion.SGP
    }
}
