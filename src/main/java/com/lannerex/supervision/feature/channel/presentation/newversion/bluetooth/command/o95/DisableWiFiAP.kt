/*
 * Sends a System command with packed id 89 and no expected reply. Its payload is a WiFiAP message
 * filled with the gateway, ssid and password given to the constructor.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.SystemProtos.System
import com.xiaomi.wear.protobuf.nano.SystemProtos.WiFiAP

/**
 * 关闭WiFi热点
 */
@Keep
data class DisableWiFiAP(
    val ssid: String,
    val password: String,
    val gateway: String
) : SystemCommand() {
    override fun getNeedResponse(): Boolean {
        return false
    }

    override fun getSystem(): System {
        return System().apply {
            setWifiAp(WiFiAP().apply {
                setGateway(this@DisableWiFiAP.gateway)
                // Inside WiFiAP.apply, a bare ssid resolves to the WiFiAP field, so the qualifier
                // is needed to read this class's value.
                ssid = this@DisableWiFiAP.ssid
                setPassword(this@DisableWiFiAP.password)
            })
        }
    }

    override fun getPackedId() = 89
}
