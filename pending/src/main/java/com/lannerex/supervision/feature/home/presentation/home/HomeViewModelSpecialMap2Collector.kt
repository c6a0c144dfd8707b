/*
 * Pulls the BondDevice out of each upstream item's state and emits it downstream, one at a time; a
 * null or non-SVstateLiveData item makes the cast throw.
 */
package com.lannerex.supervision.feature.home.presentation.home

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVstateLiveData
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import kotlinx.coroutines.flow.FlowCollector

internal class HomeViewModelSpecialMap2Collector(
  private val `$downstream`: FlowCollector<BondDevice>,
) : FlowCollector<Any?> {
    public override suspend fun emit(it: Any?) {
        val value: BondDevice = ((it as SVstateLiveData)).getState().getBondDevice()
        `$downstream`.emit(value)
    }
}
