/*
 * Downloads a device update file into a "device" folder under the app's external files directory
 * and reports scaled progress while it runs. downloadFile builds the target name and path from the
 * update info, removes other files in that folder, and then bridges the callback-based downloader
 * into a suspending call. The call returns the file's path once the downloader reports completion.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.ota

import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.net.retrofit.download.FileDownloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File

class OTADownloadHelper {

    /**
     *目标文件存储的目录：在"/sdcard/Android/data/PackageName/files/
     */
    private val baseDir =
        LibBaseApplication.instance.getExternalFilesDir("")?.absolutePath + File.separator + "device"

    /**
     * Suspends until the downloader reports progress 100. Each reported progress is multiplied by
     * PROGRESS, so 60 is reported as 3 and completion as 5.
     */
    suspend fun downloadFile(info: DeviceUpdateInfo?, onDownloading: (Int) -> Unit): String = withContext(Dispatchers.IO) {
        val fileName = buildFileName(info)
        val file = File(buildFilePath(info))
        val containerDir = File(baseDir)
        // 清理之前下载的文件
        FileAndDirUtils.deleteChildrenExcept(containerDir, file)
        // Creates the device folder when it is missing, so the downloader has a place to write the
        // file.
        if (file.parentFile?.exists() == false) file.parentFile?.mkdirs()
        suspendCancellableCoroutine<String> { con ->
            con.invokeOnCancellation {
                Timber.i("invokeOnCancellation")
                con.cancel()
            }
            try {
                // Uses onlineUrl when it is not blank, otherwise url, otherwise an empty string.
                FileDownloader.downloadWithRetry(
                    info?.onlineUrl?.takeIf { !it.isNullOrBlank() } ?: (info?.url ?: ""),
                    destination = file,
                    successCallback = { progress, _, _ ->
                        Timber.i("progress aaaa $progress")
                        if (progress == PROGRESS_COMPLETE) {
                            onDownloading((PROGRESS * 100).toInt())
                            // Builds this path the same way as buildFilePath, so the caller
                            // receives the location of the file that was just written.
                            con.resumeSafely("$baseDir${File.separator}${fileName}", null)
                        } else {
                            onDownloading((PROGRESS * progress).toInt())
                        }
                    }
                )
            } catch (e: Throwable) {
                Timber.d("$LOG_TAG otaDownloadError %s", e.toString())
                // Catches only exceptions thrown while starting the download, and resumes the
                // caller with IllegalStateException("0001").
                con.resumeWith(Result.failure(IllegalStateException("0001")))
            }
        }
    }

    /**
     * 文件名由生成规则
     */
    private fun buildFileName(info: DeviceUpdateInfo?): String {
        // For componentId 3, version 1.2 and channel 0 the name is device_3_1.2_0. A null info
        // gives an empty name.
        return if (info == null) {
            ""
        } else {
            "device" + "_" + info.componentId + "_" + info.version + "_" + info.channel
        }
    }

    /**
     * 文件路径由生成规则
     */
    private fun buildFilePath(info: DeviceUpdateInfo?): String {
        return if (info == null) {
            ""
        } else {
            baseDir + File.separator + buildFileName(info)
        }
    }

    companion object {
        private const val LOG_TAG: String = "DEVICE_OTA_LOG"
        /**
         * Scales the 0–100 download progress to a reported value from 0 to 5.
         */
        private const val PROGRESS: Double = 0.05  // 按100%算进度计算百分比
        private const val PROGRESS_COMPLETE = 100
    }
}
