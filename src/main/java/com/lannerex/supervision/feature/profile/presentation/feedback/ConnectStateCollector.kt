/*
 * Turns each incoming state wrapper into its connection state and emits that to the wrapped
 * downstream collector, suspending until that emit returns.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVConnectState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVstateLiveData
import kotlinx.coroutines.flow.FlowCollector

class ConnectStateCollector(
    private val downstream: FlowCollector<SVConnectState>
) : FlowCollector<SVstateLiveData> {
    override suspend fun emit(value: SVstateLiveData) {
        downstream.emit(value.state.connectState)
    }
}
