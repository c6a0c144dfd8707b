/*
 * Sends a system Wi-Fi config message, packed id 0x66, built from a SetWiFIConfig.ConfigData, and
 * expects no reply.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep

import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
data class RemoveWifiConfig(
    val configData: SetWiFIConfig.ConfigData,
) : SystemCommand() {
    override fun getNeedResponse(): Boolean = false

    override fun getPackedId(): Int = 0x66

    override fun getSystem(): SystemProtos.System {
            val basicInfo = SystemProtos.WiFiConfig.BasicInfo().apply {
                ssid = configData.ssid
                // The frequency is always sent as 2, whatever the config data holds.
                frequency = 2
                authMode = configData.authMode
            }
            val wifiConfig = SystemProtos.WiFiConfig().apply {
                this.basicInfo = basicInfo
                // The subtype picks the credential block: PSK data copies its password into PSK
                // info, while stub data attaches an empty stub info.
                when (configData) {
                    is SetWiFIConfig.ConfigData.PskData -> {
                        val pskInfo = SystemProtos.WiFiConfig.PSKInfo().apply {
                            password = configData.password
                        }
                        setPskInfo(pskInfo)
                    }

                    is SetWiFIConfig.ConfigData.StubData -> {
                        setStubInfo(SystemProtos.WiFiConfig.StubInfo())
                    }
                }
            }

            return SystemProtos.System().apply {
                setWifiConfig(wifiConfig)
            }
        }
}
