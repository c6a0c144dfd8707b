/*
 * A cold flow that maps Booleans to Bluetooth states: each collection collects the upstream once
 * through a new BlueToothStateMapCollector.
 */
package com.lannerex.lib.channel.tools

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BlueToothStateFlowMapper(
    private val upstream: Flow<Boolean>,
    private val fragment: Fragment
) : Flow<BlueToothState> {
    override suspend fun collect(collector: FlowCollector<BlueToothState>) {
        upstream.collect(BlueToothStateMapCollector(collector, fragment))
    }
}
