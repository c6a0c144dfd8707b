/*
 * Collects the device state flow, mapped to worn flags, into a WearingStatusCollector bound to the
 * manager; invoke suspends until that flow ends or is cancelled.
 */
package com.lannerex.supervision.feature.livestream.presentation.controller

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import kotlinx.coroutines.flow.Flow

class StartObserveDeviceStatusCollector(
    private val deviceStateFlow: Flow<O95State>,
    private val manager: LiveStreamManager
) {
    suspend operator fun invoke() {
        DeviceWornFlow(deviceStateFlow).collect(WearingStatusCollector(manager))
    }
}
