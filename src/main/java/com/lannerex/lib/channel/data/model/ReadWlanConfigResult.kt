/*
 * Reports the result of reading a WLAN configuration: the SSID, whether connecting succeeded
 * (default true) and whether the network is available (default false).
 */
package com.lannerex.lib.channel.data.model

import androidx.annotation.Keep

@Keep
data class ReadWlanConfigResult(
    var ssid: String = "",
    var connectResult: Boolean = true,
    var netAvailable: Boolean = false
)
