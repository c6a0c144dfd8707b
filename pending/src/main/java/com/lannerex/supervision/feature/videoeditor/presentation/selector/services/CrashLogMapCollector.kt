/*
 * Maps each crash record to the Boolean result of the service's downloadDeviceLogFile and passes
 * that result on to the downstream collector; CrashLogMapFlow creates it.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

import com.lannerex.supervision.library.base.data.model.DeviceCrashResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CrashLogMapCollector(
    private val downstream: FlowCollector<Boolean>,
    private val service: DownloadMediaFileService,
) : FlowCollector<DeviceCrashResponse> {
    override suspend fun emit(value: DeviceCrashResponse) {
        val result = service.downloadDeviceLogFile(value)
        downstream.emit(result)
    }
}
