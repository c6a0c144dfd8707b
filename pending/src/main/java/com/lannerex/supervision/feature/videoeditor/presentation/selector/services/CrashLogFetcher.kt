/*
 * Fetches the crash-log record from the device at the service's host IP and emits it to the
 * collector only when the response is usable. A usable response has code 200, non-null data and a
 * non-empty zip path; any other response throws.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.data.model.DeviceCrashResponse
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * 获取远端设备日志 Step
 */
internal class CrashLogFetcher(private val service: DownloadMediaFileService) {
    suspend fun fetch(collector: FlowCollector<DeviceCrashResponse>) {
        val response = service.api.getDeviceCrashLog(service.hostIp)
        Timber.d("设备崩溃日志 接口结果 %s", response)
        // A code other than 200, null data or a null or empty zipPath all fall through to the
        // throw.
        if (response.code == 200) {
            response.data?.let { crash ->
                if (crash.zipPath.isNotNullOrEmpty()) {
                    collector.emit(crash)
                    // Returning here skips the throw once a valid record has been emitted.
                    return
                }
            }
        }
        throw IllegalStateException("设备崩溃日志 异常 数据异常 为空 ${response.data}")
    }
}
