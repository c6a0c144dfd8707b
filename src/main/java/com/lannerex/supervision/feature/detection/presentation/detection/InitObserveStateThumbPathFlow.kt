/*
 * Turns a MediaStateData flow into a flow of thumbPath strings; each collect re-collects source
 * through InitObserveStateThumbPathCollector, keeping source order.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import com.lannerex.supervision.filetrans.handler.MediaStateData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InitObserveStateThumbPathFlow(
    private val source: Flow<MediaStateData>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(InitObserveStateThumbPathCollector(collector))
    }
}
