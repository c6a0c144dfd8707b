/*
 * Sealed set of UiEvent values for configuring a new network: showing or cancelling the Wi-Fi
 * dialog, asking for a password by SSID, and adding a Wi-Fi config.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.network

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SetWiFIConfig
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

@Keep
sealed class ConfigNewNetworkEvent : UiEvent {

    object Empty : ConfigNewNetworkEvent()

    object ShowConfigWifiDialog : ConfigNewNetworkEvent()

    object CancelConfigWifiDialog : ConfigNewNetworkEvent()

    data class GetCurrentWifiPassword(val ssid: String) : ConfigNewNetworkEvent()

    /**
     * Wraps the SetWiFIConfig.ConfigData type directly, with no conversion in this class.
     */
    data class AddWifiConfig(
        val configData: SetWiFIConfig.ConfigData,
    ) : ConfigNewNetworkEvent()
}
