/*
 * Declares the closed set of UI events for the glasses' OTA upgrade screen: parameterless objects
 * for download, upgrade and connection signals, Switch events carrying a show flag, and events
 * carrying callbacks. Being sealed, a when over it can cover every case without an else branch.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.basecommon.commonbean.MiWearUpgradeInfo
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.ota.UploadState as OtaUploadState

/**
 * Keep stops R8 or ProGuard shrinking from removing or renaming these classes.
 */
@Keep
sealed class MiWearOTAEvent : UiEvent {
    object RetryUpgrade : MiWearOTAEvent()

    object StartDownload : MiWearOTAEvent()

    object StartUpgrade : MiWearOTAEvent()

    object StopDownload : MiWearOTAEvent()

    object StopUpgrade : MiWearOTAEvent()

    object DeviceDisconnected : MiWearOTAEvent()

    object ChannelSuccess : MiWearOTAEvent()

    /**
     * Each Switch event carries a single Boolean, so one event type serves to set its state either
     * way.
     */
    data class SwitchDeviceNetErrorState(val show: Boolean) : MiWearOTAEvent()

    data class SwitchDeviceBusyState(val show: Boolean) : MiWearOTAEvent()

    data class SwitchTemperatureState(val show: Boolean) : MiWearOTAEvent()

    data class SwitchLowStorageState(val show: Boolean) : MiWearOTAEvent()

    data class SwitchLowBatteryState(val show: Boolean) : MiWearOTAEvent()

    data class SwitchUpgradeFailState(val show: Boolean) : MiWearOTAEvent()

    /**
     * The callback's parameter is nullable, so it must handle a null upgrade info.
     */
    data class CheckUpdateState(val call: (MiWearUpgradeInfo?) -> Unit) : MiWearOTAEvent()

    // OTA升级状态
    data class UploadState(val uploadState: OtaUploadState) : MiWearOTAEvent()

    // 初始化数据
    data class InitData(val otaState: Int = 1, val call: () -> Unit) : MiWearOTAEvent()
}
