/*
 * A Flow of unbind results that, on each collect, collects the source through
 * UnBindFilterCollector, so loading states never reach the caller's collector.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.sv

import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnBindFilterFlow(
    private val source: Flow<DataResult<Boolean>>,
) : Flow<DataResult<Boolean>> {
    override suspend fun collect(collector: FlowCollector<DataResult<Boolean>>) {
        source.collect(UnBindFilterCollector(collector))
    }
}
