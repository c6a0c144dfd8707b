/*
 * Presents an untyped flow as a Flow of DeviceState by wrapping each downstream collector.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceStateFlow(private val inner: Flow<*>) : Flow<DeviceState> {
    override suspend fun collect(collector: FlowCollector<DeviceState>) {
        // The inner flow is collected only when this flow is collected.
        inner.collect(DeviceStateCollector(collector))
    }
}
