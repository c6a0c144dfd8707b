/*
 * Maps a Flow of SVstateLiveData to a Flow of the device info in each item's state; every collect
 * call subscribes to the upstream again through HomeViewModelSpecialMap1Collector.
 */
package com.lannerex.supervision.feature.home.presentation.home

import com.lannerex.lib.channel.commands.sync.SyncDeviceInfoResponse
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVstateLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HomeViewModelSpecialMap1(private val `$receiver`: Flow<SVstateLiveData>) :
    Flow<SyncDeviceInfoResponse> {
    public override suspend fun collect(collector: FlowCollector<SyncDeviceInfoResponse>) {
        `$receiver`.collect(HomeViewModelSpecialMap1Collector(collector))
    }
}
