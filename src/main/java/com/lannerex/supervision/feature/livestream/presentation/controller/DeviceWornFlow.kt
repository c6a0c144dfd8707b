package com.lannerex.supervision.feature.livestream.presentation.controller

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each device state to whether the glasses are being worn.
class DeviceWornFlow(private val upstream: Flow<O95State>) : Flow<Boolean> {
    /**
     * Each collect call collects upstream again, emitting one Boolean per O95State received.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DeviceWornCollector(collector))
    }
}
