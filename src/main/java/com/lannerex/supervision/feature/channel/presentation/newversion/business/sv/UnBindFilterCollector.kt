/*
 * Filtering collector that UnBindFilterFlow places between an unbind result flow and the caller's
 * collector.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.sv

import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.flow.FlowCollector

// Passes on only results that are no longer loading.
class UnBindFilterCollector(
    private val downstream: FlowCollector<DataResult<Boolean>>,
) : FlowCollector<DataResult<Boolean>> {
    override suspend fun emit(value: DataResult<Boolean>) {
        // Each non-loading value is forwarded unchanged and in order, and loading values are
        // dropped rather than buffered.
        if (!value.isLoading()) {
            downstream.emit(value)
        }
    }
}
