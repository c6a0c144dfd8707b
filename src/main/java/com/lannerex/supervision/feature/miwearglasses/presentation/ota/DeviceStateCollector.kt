/*
 * Adapts a collector of DeviceState into a collector of any type by unwrapping each value's
 * deviceState.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import kotlinx.coroutines.flow.FlowCollector

/** Maps each emitted O95State to its DeviceState. */
class DeviceStateCollector<T>(private val fc: FlowCollector<DeviceState>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every value must be an O95State, or the cast throws ClassCastException.
        fc.emit((value as O95State).deviceState)
    }
}
