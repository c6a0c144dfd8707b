/*
 * Forwards the thumbPath of each upstream value to the wrapped String collector; values that are
 * not MediaStateData throw ClassCastException.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import com.lannerex.supervision.filetrans.handler.MediaStateData
import kotlinx.coroutines.flow.FlowCollector

internal class InitObserveStateThumbPathCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val thumbPath = (value as MediaStateData).thumbPath
        collector.emit(thumbPath)
    }
}
