/*
 * A cold flow that maps Bluetooth states to GPS states: each collection collects the upstream once
 * through a new GpsStateMapCollector.
 */
package com.lannerex.lib.channel.tools

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GpsStateFlowMapper(
    private val upstream: Flow<BlueToothState>,
    private val fragment: Fragment
) : Flow<GpsState> {
    override suspend fun collect(collector: FlowCollector<GpsState>) {
        upstream.collect(GpsStateMapCollector(collector, fragment))
    }
}
