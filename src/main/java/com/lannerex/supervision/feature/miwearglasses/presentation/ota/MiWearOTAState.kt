/*
 * Holds the OTA screen's UI state: version and description text, low battery, storage, busy,
 * network, temperature and failure flags with their texts, and the device update state.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiState

/**
 * Every field has a default, so MiWearOTAState() is a valid initial state in DeviceOTAState.Idle.
 */
@Keep
data class MiWearOTAState(
    val deviceVersion: String = "",
    val updateDesc: String = "",
    val showLowBattery: Boolean = false,
    val minBatteryTip: String = "",
    val showLowStorage: Boolean = false,
    val showDeviceBusyTips: Boolean = false,
    val showDeviceNetErrorTips: Boolean = false,
    val deviceUpdateState: DeviceOTAState = DeviceOTAState.Idle,
    val temperatureTitle: String = "",
    val temperatureTip: String = "",
    val showTemperatureDlg: Boolean = false,
    val showUpgradeFail: Boolean = false,
    val upgradeFailTitle: String = "",
    val upgradeFailTip: String = ""
) : UiState
