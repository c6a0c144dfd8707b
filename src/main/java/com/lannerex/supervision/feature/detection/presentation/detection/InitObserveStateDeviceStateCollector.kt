/*
 * Adapts a DeviceState collector so it can take upstream values: it forwards each value's
 * deviceState in arrival order, and any value that is not an O95State throws ClassCastException.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import kotlinx.coroutines.flow.FlowCollector

internal class InitObserveStateDeviceStateCollector<T>(
    private val collector: FlowCollector<DeviceState>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val deviceState =
            (value as O95State).deviceState
        collector.emit(deviceState)
    }
}
