/*
 * Provides connection states taken from an upstream flow of state wrappers; each collect starts a
 * new upstream collection, and ConnectStateCollector unwraps every value on the way through.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVConnectState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVstateLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectStateFlow(
    private val upstream: Flow<SVstateLiveData>
) : Flow<SVConnectState> {
    override suspend fun collect(collector: FlowCollector<SVConnectState>) {
        upstream.collect(ConnectStateCollector(collector))
    }
}
