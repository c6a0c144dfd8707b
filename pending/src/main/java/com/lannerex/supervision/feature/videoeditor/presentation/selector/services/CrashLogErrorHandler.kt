/*
 * Logs the crash-log failure's stack trace with the current time of day, then reports the failure
 * by sending false on the service's crash channel.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.stackTraceOf
import java.util.Date
import timber.log.Timber

internal class CrashLogErrorHandler(private val service: DownloadMediaFileService) {
    suspend fun handle(e: Throwable) {
        Timber.d("设备崩溃日志 出现异常 终止 %s currentTime %s", stackTraceOf(e), TimeUtils2.formatTimeOfDay(
            Date().time))
        // False marks failure; the completion step sends true on the same channel.
        service.crashChannel.send(false)
    }
}
