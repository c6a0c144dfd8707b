/*
 * Models each step of the device-binding screen as a sealed hierarchy whose variants pass their
 * own fields into a matching DeviceBindStateItem, exposed as stateItem. Because the item is built
 * once in the constructor from the same values, branching on the variant or reading stateItem
 * gives the same data.
 */
package com.lannerex.supervision.feature.home.presentation.bind

import androidx.annotation.Keep
import com.lannerex.lib.channel.data.DeviceInfo

/**
 * Keep stops code shrinking from removing or renaming these classes.
 */
@Keep
sealed class DeviceBindUiState(val stateItem: DeviceBindStateItem) {
    object DevicesTutorialUiState : DeviceBindUiState(DeviceBindStateItem.DevicesTutorialState)

    /**
     * autoConnect defaults to false, so FindOneUiState() produces FindOneDevice(false).
     */
    data class FindOneUiState(val autoConnect: Boolean = false) : DeviceBindUiState(DeviceBindStateItem.FindOneDevice(autoConnect))

    /**
     * A null deviceList is forwarded unchanged into the item.
     */
    data class FindMoreUiState(val deviceList: List<DeviceInfo>?) :
        DeviceBindUiState(DeviceBindStateItem.FindMoreDevices(deviceList))

    object ConnectingUiState : DeviceBindUiState(DeviceBindStateItem.ConnectingState)


    data class ShowPairingUiState(val deviceInfo: DeviceInfo) : DeviceBindUiState(DeviceBindStateItem.ShowPairingState(deviceInfo))

    /**
     * deviceInfo is optional, so a failure can be reported without a device.
     */
    data class BindFailedUiState(val failedReason: String, val deviceInfo: DeviceInfo?) :
        DeviceBindUiState(DeviceBindStateItem.BindFailedState(failedReason, deviceInfo))

    data class ClassicUiState(val deviceInfo: DeviceInfo) : DeviceBindUiState(DeviceBindStateItem.ClassicState(deviceInfo))

    object ScanDevicesUiState : DeviceBindUiState(DeviceBindStateItem.ScanDevices)


    object LoadingUiState : DeviceBindUiState(DeviceBindStateItem.LoadingState)

    object LoadingWithCancelUiState : DeviceBindUiState(DeviceBindStateItem.LoadingWithCancelState)

    /**
     * Both values may be null and are passed through as given.
     */
    data class GetOOBUiState(val oob: String?, val deviceName: String?) :
        DeviceBindUiState(DeviceBindStateItem.GetOOBState(oob, deviceName))

    object BindSuccessWithGuideUiState : DeviceBindUiState(DeviceBindStateItem.BindSuccessWithGuideState)

    data class BindSuccessUiState(val userGuideShow: Boolean) : DeviceBindUiState(DeviceBindStateItem.BindSuccessState(userGuideShow))

    data class DeviceRebindUiState(val deviceInfo: DeviceInfo) : DeviceBindUiState(DeviceBindStateItem.DeviceRebindState(deviceInfo))


}
