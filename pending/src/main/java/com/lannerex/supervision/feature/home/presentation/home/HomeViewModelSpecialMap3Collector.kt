/*
 * Takes the connect state from each upstream item's state and emits it downstream, suspending
 * until taken; a null or non-SVstateLiveData item makes the cast throw and ends collection.
 */
package com.lannerex.supervision.feature.home.presentation.home

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVConnectState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVstateLiveData
import kotlinx.coroutines.flow.FlowCollector

internal class HomeViewModelSpecialMap3Collector(
  private val `$downstream`: FlowCollector<SVConnectState>,
) : FlowCollector<Any?> {
    public override suspend fun emit(it: Any?) {
        val value: SVConnectState = ((it as SVstateLiveData)).getState().getConnectState()
        `$downstream`.emit(value)
    }
}
