/*
 * Turns each incoming device state into its worn flag and passes it downstream; DeviceWornFlow
 * wraps its collector in this class.
 */
package com.lannerex.supervision.feature.livestream.presentation.controller

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import kotlinx.coroutines.flow.FlowCollector

class DeviceWornCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<O95State> {
    override suspend fun emit(value: O95State) {
        downstream.emit(value.isWeared)
    }
}
