/*
 * Unwraps each upstream item to its state's device info and emits it downstream, suspending until
 * it is taken; a null or non-SVstateLiveData item makes the cast throw.
 */
package com.lannerex.supervision.feature.home.presentation.home

import com.lannerex.lib.channel.commands.sync.SyncDeviceInfoResponse
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVstateLiveData
import kotlinx.coroutines.flow.FlowCollector

internal class HomeViewModelSpecialMap1Collector(
  private val `$downstream`: FlowCollector<SyncDeviceInfoResponse>,
) : FlowCollector<Any?> {
    public override suspend fun emit(it: Any?) {
        val value: SyncDeviceInfoResponse = ((it as SVstateLiveData)).getState().getDeviceInfo()
        `$downstream`.emit(value)
    }
}
