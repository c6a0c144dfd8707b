/*
 * Defines every input the device-binding flow accepts; because the class is sealed, a when over it
 * can cover all cases without an else branch, and the data variants compare by their payload.
 */
package com.lannerex.supervision.feature.home.presentation.bind

import androidx.annotation.Keep
import com.lannerex.lib.channel.data.DeviceInfo

@Keep
sealed class DeviceBindAction {

    data class AssociateDeviceAction(val deviceInfo: DeviceInfo) : DeviceBindAction()
    data class ClassicStateAction(val deviceInfo: DeviceInfo) : DeviceBindAction()
    data class ConnectDeviceAction(val deviceInfo: DeviceInfo) : DeviceBindAction()

    /**
     * Steps without a payload are singleton objects, so any two references to one are equal.
     */
    object StartScanAction : DeviceBindAction()

    object StopScanAction : DeviceBindAction()

    object BindSuccessAction : DeviceBindAction()

    object BindFailedAction : DeviceBindAction()

    data class RebindDeviceAction(val deviceInfo: DeviceInfo) : DeviceBindAction()
    data class ReconnectDeviceAction(val deviceInfo: DeviceInfo) : DeviceBindAction()
    object DisconnectAction : DeviceBindAction()

    /**
     * Targets a device by raw mac and pid strings instead of a DeviceInfo.
     */
    data class ScanTargetDeviceAction(val mac: String, val pid: String) : DeviceBindAction()
    object CancelBindAction : DeviceBindAction()

    data class UnbindDeviceAction(val deviceInfo: DeviceInfo) : DeviceBindAction()
}
