/*
 * Sends a System command with packed id 99 that carries a WiFiP2P message with ssid, password and
 * frequency.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.SystemProtos.System
import com.xiaomi.wear.protobuf.nano.SystemProtos.WiFiP2P

/**
 * 设置 WI-FI P2P.
 */
@Keep
data class EnableWiFiP2PGC(
    val ssid: String,
    val password: String,
    val frequency: Int,
    val taskId: Int? = null
) : SystemCommand() {
    override fun getPackedId() = 99
    override fun getSystem() = System().apply {
        setWifiP2P(WiFiP2P().apply {
            ssid = this@EnableWiFiP2PGC.ssid
            password = this@EnableWiFiP2PGC.password
            this.frequency = this@EnableWiFiP2PGC.frequency
            // A null taskId is sent as 0, so the message always has a task id.
            setTaskId(this@EnableWiFiP2PGC.taskId ?: 0)
        })
    }
}
