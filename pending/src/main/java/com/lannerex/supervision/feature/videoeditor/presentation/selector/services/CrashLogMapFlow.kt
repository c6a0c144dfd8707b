/*
 * Flow of download results built from a flow of crash records: each collect call starts a new
 * upstream collection, wrapping the caller's collector in a CrashLogMapCollector.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

import com.lannerex.supervision.library.base.data.model.DeviceCrashResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CrashLogMapFlow(
    private val upstream: Flow<DeviceCrashResponse>,
    private val service: DownloadMediaFileService,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(CrashLogMapCollector(downstream = collector, service = service))
    }
}
