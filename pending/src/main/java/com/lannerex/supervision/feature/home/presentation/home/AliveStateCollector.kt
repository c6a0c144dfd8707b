/*
 * Turns each alive-state result into a home-state update on the given view model. A success stores
 * the device id with a live flag and, when live, also calls the view model's alive-started hook;
 * an error resets the live flag; any other result changes nothing.
 */
package com.lannerex.supervision.feature.home.presentation.home

import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.domain.model.AliveState
import com.lannerex.supervision.library.base.domain.model.AliveStatus
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.flow.FlowCollector

/** Inner collector mapping the alive flag and triggering derived side-effects. */
internal class AliveStateCollector(
    private val model: HomeViewModel,
    private val deviceId: Long?,
) : FlowCollector<DataResult<AliveState>> {

    override suspend fun emit(value: DataResult<AliveState>) {
        if (value.isSuccess()) {
            val liveStatus = value.data?.liveStatus
            // Both the start and the ongoing status count as live; any other status, or a missing
            // one, counts as not live.
            val isAliving = liveStatus == AliveStatus.AliveStart.state ||
                liveStatus == AliveStatus.Aliving.state
            model.homeState().updateValue(AliveStateUpdate(deviceId, isAliving))
            if (isAliving) {
                model.onAliveStarted()
            }
        } else if (value.isError()) {
            model.homeState().updateValue(AliveStateErrorUpdate)
        }
    }
}
