/*
 * Downloads one OTA package at a time on the IO dispatcher, under a process-wide supervisor job,
 * into a "device" folder in the app's external files directory. The file name is built from the
 * component id, version and channel. startDownload launches downloadFile, which clears the folder
 * and then suspends while MiWearOTAFileDownloader reports progress to the registered callback:
 * intermediate percentages come with an empty path, and 100 comes with the full file path.
 * Failures are emitted on errors rather than thrown to the caller. downloadingUrls,
 * downloadProgress and the callback are shared state; reset clears them and cancels the transfer,
 * while checkUpdate clears them only when no child job is still active.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber

object MiWearOTADownloadHelper : CoroutineScope {

    private const val TAG = "MiWearOTADownloadHelper"
    private const val MAX_PROGRESS = 100

    /**
     * A URL is set to true when its download begins. Entries are only removed in bulk by reset or
     * checkUpdate, so a finished or failed URL still reports as downloading until one of those
     * runs.
     */
    private val downloadingUrls = mutableMapOf<String, Boolean>()

    /**
     * With a SupervisorJob, a failing download does not cancel the scope or other downloads;
     * checkUpdate inspects its children to tell whether a transfer is still running.
     */
    private val supervisorJob = SupervisorJob()

    /**
     * 默认存储路径
     */
    private val downloadDir: String = "${LibBaseApplication.instance.getExternalFilesDir("")?.absolutePath}${File.separator}device"

    /**
     * Holds a single listener, and setting a new one replaces the previous listener.
     */
    private var downloadingCallback: ((progress: Int, outputFile: String) -> Unit)? = null

    /**
     * With no replay, an error emitted while nobody collects is lost; while collectors exist, emit
     * suspends until they all receive it.
     */
    private val errorFlow = MutableSharedFlow<Throwable>()
    val errors: SharedFlow<Throwable> = errorFlow.asSharedFlow()

    override val coroutineContext: CoroutineContext
        get() = supervisorJob + Dispatchers.IO
    /**
     * Stores the last intermediate percentage and is not set to 100 on completion; only
     * checkUpdate resets it to 0, and only when nothing is running.
     */
    var downloadProgress = 0

    /**
     * Returns an empty string for null info; componentId 7, version 1.2 and channel beta give
     * "<downloadDir>/device_7_1.2_beta.zip".
     */
    fun getFilePath(deviceUpdateInfo: DeviceUpdateInfo?): String {
        if (deviceUpdateInfo == null) {
            return ""
        }
        return downloadDir + File.separator + buildFileName(deviceUpdateInfo)
    }

    fun isDownloading(downloadUrl: String): Boolean {
        return downloadingUrls[downloadUrl] == true
    }

    /**
     * Returns false whenever the expected md5 is null or empty; otherwise it compares that value,
     * case-sensitively, with the digest of the file at getFilePath.
     */
    fun isMd5Matching(
        deviceComponentMd5: String?,
        deviceUpdateInfo: DeviceUpdateInfo?
    ): Boolean {
        val file = File(getFilePath(deviceUpdateInfo))
        val fileMd5 = FileAndDirUtils.computeFileDigest(file, "md5")
        return !deviceComponentMd5.isNullOrEmpty() && deviceComponentMd5 == fileMd5
    }

    fun clearDownloadingCallback() {
        downloadingCallback = null
    }

    fun setOnDownloadingCallback(onDownloading: (progress: Int, outputFile: String) -> Unit) {
        downloadingCallback = onDownloading
    }

    /**
     * invoke: 调用来源
     * 重置下载记录、清除下载回调并取消下载
     */
    fun reset(invoke: String) {
        Timber.d("reset called invoke:$invoke")
        downloadingUrls.clear()
        clearDownloadingCallback()
        // downloadingUrls is cleared first, so isDownloading returns false even before the
        // transfer stops.
        MiWearOTAFileDownloader.cancelDownload()
    }

    /**
     * invoke: 调用来源
     * 检查下载记录：下载仍在进行时保留；否则清除过期的下载记录和回调，下次进入升级页重新下载
     */
    fun checkUpdate(invoke: String) {
        // Each download runs as a child of this scope's job.
        val running = supervisorJob.children.any { it.isActive }
        Timber.d("checkUpdate called invoke:$invoke, running:$running")
        // A download that is still active keeps its callback, URL record and progress.
        if (!running) {
            downloadingUrls.clear()
            clearDownloadingCallback()
            downloadProgress = 0
        }
    }

    fun startDownload(deviceUpdateInfo: DeviceUpdateInfo?) {
        // Runs as a child of supervisorJob on IO, and any exception from downloadFile, including
        // the "-2" empty-URL error, is sent to errors.
        launch {
            try {
                downloadFile(deviceUpdateInfo)
            }catch (e:Exception){
                Timber.e("startDownload exception > ${e.message}")
                errorFlow.emit(e)
            }
        }
    }

    /**
     * 删除旧文件
     */
    private fun deleteOldFile(deviceUpdateInfo: DeviceUpdateInfo?) {
        val file = File(getFilePath(deviceUpdateInfo))
        if(file.exists()) {
            Timber.d("delFile called need del")
            file.delete()
        }
    }
    /**
     * 构建文件名称 "device_组件id_版本名称_渠道.zip"
     * @param deviceUpdateInfo OTA升级信息
     */
    private fun buildFileName(deviceUpdateInfo: DeviceUpdateInfo?): String {
        if (deviceUpdateInfo == null) {
            return ""
        }
        val id = deviceUpdateInfo.componentId
        val version = deviceUpdateInfo.version
        val md5 = deviceUpdateInfo.channel
        // The value here is the channel, not a digest.
        return "device_${id}_${version}_${md5}.zip"

    }

    /**
     * 文件下载
     *
     * @param deviceUpdateInfo 设备OTA升级信息
     */
    private suspend fun downloadFile(
        deviceUpdateInfo: DeviceUpdateInfo?,
    ) {
        withContext(Dispatchers.IO) {
            val fileName = buildFileName(deviceUpdateInfo)
            val targetFile = File(getFilePath(deviceUpdateInfo))
            // 删除下载目录下除目标文件外的其他文件或文件夹
            FileAndDirUtils.deleteChildrenExcept(File(downloadDir), targetFile)
            // Creates the folder when it is missing, for example on first use.
            targetFile.parentFile?.takeIf {
                !it.exists()
            }?.mkdirs()
            // Completion at MAX_PROGRESS and the error paths resume this continuation. Progress,
            // including completion, is reported through downloadingCallback.
            suspendCancellableCoroutine<Unit> { con ->
                con.invokeOnCancellation {
                    Timber.i("invokeOnCancellation")
                    con.cancel()
                }
                try {
                    // A non-blank onlineUrl wins; otherwise url is used, and the result is empty
                    // when both are null.
                    val url: String = deviceUpdateInfo?.onlineUrl?.takeIf { it.isNotBlank() }
                        ?: (deviceUpdateInfo?.url ?: "")
                    deleteOldFile(deviceUpdateInfo)
                    if (url.isNotEmpty()) {
                        // The URL is marked before the transfer starts, so isDownloading is
                        // already true while it runs.
                        downloadingUrls[url] = true
                        MiWearOTAFileDownloader.downloadFileByUrl(url, targetFile, onProgress = { progress, _, _ ->
                            if (progress == MAX_PROGRESS) {
                                downloadingCallback?.invoke(
                                    progress, downloadDir + File.separator + fileName
                                )
                                con.resume(Unit)
                            } else {
                                downloadProgress = progress
                                downloadingCallback?.invoke(
                                    progress, ""
                                )
                            }

                        }, onFail = {
                            Timber.d("MiWearOTADownloadHelper onException %s", it.toString())
                            con.resumeWithException(it)
                        })
                    } else {
                        Timber.e("downloadFile url is Empty")
                        // Resumes with an error that startDownload catches and emits on errors.
                        con.resumeWithException(IllegalStateException("-2"))
                    }
                } catch (throwable: Throwable) {
                    Timber.d("MiWearOTADownloadHelper otaDownloadError %s", throwable.toString())
                    con.resumeWithException(throwable)
                }
            }
        }
    }
}
