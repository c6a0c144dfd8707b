/*
 * Turns a flow of SVstateLiveData into a flow of their device-info responses. Each collect
 * subscribes to the source through a new SubscribeUiInlinedMapCollector, which skips null entries.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import com.lannerex.lib.channel.commands.sync.SyncDeviceInfoResponse
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVstateLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscribeUiInlinedMapFlow(private val source: Flow<@JvmSuppressWildcards SVstateLiveData>) : Flow<SyncDeviceInfoResponse> {
    override suspend fun collect(collector: FlowCollector<@JvmSuppressWildcards SyncDeviceInfoResponse>) {
        source.collect(SubscribeUiInlinedMapCollector(collector))
    }
}
