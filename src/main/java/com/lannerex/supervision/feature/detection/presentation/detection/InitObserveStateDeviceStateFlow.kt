/*
 * Maps a flow of O95State to a flow of their deviceState values without buffering; each collect
 * call starts a new collection of source through InitObserveStateDeviceStateCollector.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InitObserveStateDeviceStateFlow(
    private val source: Flow<O95State>
) : Flow<DeviceState> {
    override suspend fun collect(collector: FlowCollector<DeviceState>) {
        source.collect(InitObserveStateDeviceStateCollector(collector))
    }
}
