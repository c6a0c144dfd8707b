/*
 * Declares the closed set of device-manager intents, so a `when` over them can be exhaustive.
 * Retry, Refresh and Dismiss carry no data; the other three carry a flag or a DeviceData item.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.devicemanger

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.devicemanger.DeviceData

@Keep
sealed class DeviceMangerAction {
    object Retry : DeviceMangerAction()
    object Refresh: DeviceMangerAction()
    object Dismiss: DeviceMangerAction()

    data class SyncEnabled(val enabled: Boolean): DeviceMangerAction()

    /**
     * isUnpair defaults to false, so a caller that passes only the item builds the non-unpair
     * request.
     */
    data class ChangeConnect(
        val item: DeviceData,
        val isUnpair: Boolean = false): DeviceMangerAction()

    data class VisibleBottomSheet(
        val visible: Boolean,
        val deviceData: DeviceData
    ): DeviceMangerAction()
}
