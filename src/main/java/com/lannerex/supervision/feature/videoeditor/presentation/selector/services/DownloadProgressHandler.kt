/*
 * Progress callback for a crash-log file download that resumes a waiting coroutine once the file
 * is complete. At 100 or above, it stores a copy of the response in DeviceCrashLogManager and
 * resumes the continuation with true. Below 100, it only logs the bytes read and the total.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

import com.lannerex.supervision.feature.videoeditor.presentation.selector.devicecrash.DeviceCrashLogManager
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.base.data.model.DeviceCrashResponse
import java.io.File
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

internal class DownloadProgressHandler(
    private val saveFile: File,
    private val response: DeviceCrashResponse,
    private val continuation: CancellableContinuation<Boolean>,
) : (Int, Long, Long) -> Unit {
    override fun invoke(progress: Int, read: Long, total: Long) {
        if (progress >= 100) {
            Timber.i("设备崩溃日志 文件下载 完成 文件大小 %s", saveFile.length())
            // The copy keeps every other field and replaces zipPath with the saved file's local
            // absolute path.
            val crashResponse = response.copy(zipPath = saveFile.absolutePath)
            Timber.i("设备崩溃日志 存储到缓存的 crashResponse %s", crashResponse)
            DeviceCrashLogManager.addItem(crashResponse)
            continuation.resumeSafely(true, null)
        } else {
            Timber.i("设备崩溃日志 进度 read %s total %s", read, total)
        }
    }
}
