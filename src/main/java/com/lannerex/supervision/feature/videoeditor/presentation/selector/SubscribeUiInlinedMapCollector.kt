/*
 * Casts each upstream value to SVstateLiveData and forwards its device info downstream, dropping
 * values whose deviceInfo is null. A value of any other type throws ClassCastException.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import com.lannerex.lib.channel.commands.sync.SyncDeviceInfoResponse
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVstateLiveData
import kotlinx.coroutines.flow.FlowCollector

class SubscribeUiInlinedMapCollector<T>(private val downstream: FlowCollector<@JvmSuppressWildcards SyncDeviceInfoResponse>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val response = (value as SVstateLiveData).state.deviceInfo ?: return
        downstream.emit(response)
    }
}
