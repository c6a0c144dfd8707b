/*
 * Maps a Flow of SVstateLiveData to a Flow of the SVConnectState in each item's state; every
 * collect call starts a new upstream collection through HomeViewModelSpecialMap3Collector.
 */
package com.lannerex.supervision.feature.home.presentation.home

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVConnectState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVstateLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HomeViewModelSpecialMap3(private val `$receiver`: Flow<SVstateLiveData>) :
    Flow<SVConnectState> {
    public override suspend fun collect(collector: FlowCollector<SVConnectState>) {
        `$receiver`.collect(HomeViewModelSpecialMap3Collector(collector))
    }
}
