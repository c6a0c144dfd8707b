/*
 * Turns a ConfigData into a WiFiConfig inside a System message. The ssid and authMode go into
 * BasicInfo, and the ConfigData subtype then decides which credential block is attached. Packed id
 * 56 is reported with no response needed.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
data class SetWiFIConfig(val configData: ConfigData): SystemCommand() {
    override fun getSystem(): SystemProtos.System {
        val basicInfo = SystemProtos.WiFiConfig.BasicInfo()
        basicInfo.ssid = configData.ssid
        basicInfo.frequency = 2
        basicInfo.authMode = configData.authMode

        val wifiConfig = SystemProtos.WiFiConfig()
        wifiConfig.basicInfo = basicInfo

            // Only one of pskInfo or stubInfo is set: PskData carries its password, while StubData
            // attaches an empty StubInfo.
            when(configData) {
                is ConfigData.PskData -> {
                    val pskInfo = SystemProtos.WiFiConfig.PSKInfo()
                    pskInfo.password = configData.password
                    wifiConfig.pskInfo = pskInfo
                }
                is ConfigData.StubData -> {
                    val stubInfo = SystemProtos.WiFiConfig.StubInfo()
                    wifiConfig.stubInfo = stubInfo
                }
            }

        val system = SystemProtos.System()
        system.wifiConfig = wifiConfig
        return system
    }
    override fun getPackedId(): Int = 56
    override fun getNeedResponse(): Boolean = false

    /**
     * The subtype fixes authMode, 2 for PskData and 1 for StubData, so callers cannot pair a
     * password with the other mode.
     */
    sealed class ConfigData(open val ssid: String, val authMode: Int) {
        data class PskData(override val ssid: String, val password: String) : ConfigData(ssid, 2)
        data class StubData(override val ssid: String) : ConfigData(ssid, 1)
    }
}
