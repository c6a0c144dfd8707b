/*
 * Suspends until crashChannel delivers a crash result, then logs it at info level.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

import timber.log.Timber

internal suspend fun DownloadMediaFileService.logCrashChannelResult() {
    val crashResult = crashChannel.receive()
    Timber.i("设备崩溃日志 onDestroy 中 crashChannel 结果 %s", crashResult)
}
