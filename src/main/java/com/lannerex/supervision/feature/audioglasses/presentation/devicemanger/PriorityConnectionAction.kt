/*
 * Declares the two priority-connection intents: replacing the device list, and selecting one
 * device.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.devicemanger

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.devicemanger.DeviceData

@Keep
sealed class PriorityConnectionAction {
    data class LoadData(val list: List<DeviceData>): PriorityConnectionAction()

    /**
     * The callback defaults to an empty lambda, so callers may leave it out.
     */
    data class ChangeSelected(
        val item: DeviceData,
        val action: () -> Unit = {}
    ): PriorityConnectionAction()
}
