/*
 * Defines every event the WLAN settings screen can send through its MVI contract as one sealed
 * UiEvent hierarchy, so a `when` over it can be exhaustive. Payloads reuse
 * SetWiFIConfig.ConfigData and the SystemProtos.WiFiConfig protobuf types.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SetWiFIConfig
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent
import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
sealed class MiWearWlanSettingEvent : UiEvent {

    object ExitWlanSetting : MiWearWlanSettingEvent()

    data class SwitchScanState(val scanState: ScanState) : MiWearWlanSettingEvent()

    data class SwitchScanListDialogState(val show: Boolean) : MiWearWlanSettingEvent()

    data class AddWifiConfig(val configData: SetWiFIConfig.ConfigData) : MiWearWlanSettingEvent()

    data class SelectNetWork(val ssid: String) : MiWearWlanSettingEvent()

    data class GetCurrentWifiPassword(
        val ssid: String,
    ) : MiWearWlanSettingEvent()

    object ResetWifiState : MiWearWlanSettingEvent()

    data class WifiScanList(val list: SystemProtos.WiFiConfig.List, val ssid: String) : MiWearWlanSettingEvent()

    data class RemoveWifiConfig(val config: SystemProtos.WiFiConfig) : MiWearWlanSettingEvent()
    /**
     * Carries its own ScanResponse callback, so the reply goes straight to the sender and not
     * through screen state. Data class equality compares this lambda by reference.
     */
    data class RequestWifiScan(
        val isStart: Boolean,
        val call: ((SystemProtos.WiFiConfig.ScanResponse) -> Unit),
    ) : MiWearWlanSettingEvent()
}
