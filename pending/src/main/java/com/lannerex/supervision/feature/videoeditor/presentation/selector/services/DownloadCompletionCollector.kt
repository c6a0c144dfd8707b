/*
 * Final step that ignores the emitted download result, logs that the download part finished, and
 * always sends true on the service's crash channel.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * 设备日志下载完毕的 Step
 */
internal class DownloadCompletionCollector(private val service: DownloadMediaFileService) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Timber.i("设备崩溃日志 下载部分逻辑完成")
        service.crashChannel.send(true)
    }
}
