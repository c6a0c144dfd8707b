/*
 * Maps a Flow of SVstateLiveData to a Flow of the BondDevice in each item's state; each collect
 * call subscribes to the upstream anew via HomeViewModelSpecialMap2Collector.
 */
package com.lannerex.supervision.feature.home.presentation.home

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVstateLiveData
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HomeViewModelSpecialMap2(private val `$receiver`: Flow<SVstateLiveData>) :
    Flow<BondDevice> {
    public override suspend fun collect(collector: FlowCollector<BondDevice>) {
        `$receiver`.collect(HomeViewModelSpecialMap2Collector(collector))
    }
}
