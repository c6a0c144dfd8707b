/*
 * Fetches a device's log file over its Wi-Fi address in two stages. First, a request to the
 * device, retried with pauses, returns JSON holding a path. That path is then downloaded into a
 * device_log folder under the app's external files directory. getSVRoomLogDownloadPath drives both
 * stages and reports through onStart, onSuccess and onFailed, while startDownload runs the file
 * transfer on one background thread. The pending transfer is kept in downloadTask so that a later
 * download or cancelDownload can interrupt it.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.handler

import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.lib.channel.tools.ConnectUtil
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.basecommon.tools.ServiceChecker
import com.lannerex.supervision.library.base.basecommon.tools.hasText
import com.lannerex.supervision.library.base.superhexainterfaces.videoeditor.IVideoEditor
import com.lannerex.supervision.library.net.retrofit.DeviceUrls
import com.lannerex.supervision.library.net.retrofit.download.FileDownloader
import locator.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import org.json.JSONObject
import timber.log.Timber
import java.io.File
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class SVDeviceLogDownloadHelper {

    companion object {
        private const val retryDelayMillis = 2000L
        private const val maxRetries = 5
        private const val progressComplete = 100
        private const val logTag = "FEED_BACK_LOG"
    }

    /**
     * Holds the one transfer in flight; replaced by each startDownload and set to null by
     * cancelDownload.
     */
    private var downloadTask: Future<Any?>? = null
    private val normalPool: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }
    private val logDirectory =
        LibBaseApplication.instance.getExternalFilesDir("")?.absolutePath + File.separator + "device_log"


    private fun startDownload(url: String, action: (String) -> Unit) {
        // Interrupts any earlier transfer before queuing this one; with a single worker thread, an
        // earlier task left running would hold up this one.
        downloadTask?.cancel(true)
        downloadTask = normalPool.submit(Callable<Any?> {
            try {
                val path = resolveLogPath(url)
                Timber.d("下载 日志 url %s 保存路径%s", url, path)
                val logFile = File(path)
                // A file already at the target path is deleted first, so the download starts from
                // an empty target.
                if (logFile.exists()) {
                    FileAndDirUtils.deleteDirectory(logFile)
                }
                val parentFile = logFile.parentFile
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs()
                }
                FileDownloader.downloadWithRetry(url, File(path), hashMapOf("Connection" to "false"),
                    successCallback = { progress: Int, bytesRead: Long, contentLength: Long ->
                        Timber.d("%s download--->%s", logTag, progress)
                        if (progress == progressComplete) {
                            // The result is passed on only when progress equals exactly 100, so a
                            // transfer that stops short without throwing never reports back.
                            action(path)
                        }
                    })
            } catch (e: Throwable) {
                // An empty path tells the caller the download failed; this call runs on the pool
                // thread, not the caller's.
                action("")
                Timber.d("%s download--->failed---%s", logTag, e.toString())
            }
        })
    }

    private fun resolveLogPath(url: String): String {
        // A blank URL gives an empty path; otherwise the file name taken from the URL is placed
        // under logDirectory.
        return if (url.isBlank()){
            ""
        }else{
            logDirectory + File.separator + FileAndDirUtils.getFileName(url)
        }
    }

    private fun isDownloadServiceAvailable(): Boolean =
        ServiceChecker.isServiceRunning(
            LibBaseApplication.instance, ServiceLocator.get(IVideoEditor::class.java).getDownloadServiceName()
        )

    suspend fun getSVRoomLogDownloadPath(
        onSuccess: (String) -> Unit,
        onStart: () -> Unit,
        onFailed: () -> Unit,
    ) {
        // 获取 wifi 状态
        val wifiInfo = BlueDeviceDbHelper.getWifiData()
        // With no Wi-Fi data the IP is empty, and it is still used to build the request URL.
        val deviceIp = wifiInfo?.ip ?: ""
        val logUrl = DeviceUrls.logsUrl(deviceIp)
        // onStart fires before any network work, so it is reported even when every attempt later
        // fails.
        onStart()
        Timber.d("%s getRoomLog--->start", logTag)
        flow {
            val result = FileDownloader.getWithTimeoutHeaders(
                logUrl
            )
            emit(result)
        }.flowOn(Dispatchers.IO).retryWhen { cause, attempt ->
            Timber.d(
                "getRoomLog 异常重试 cause %s currentTime %s",
                cause.toLogString(),
                TimeUtils2.formatTimeOfDay(Date().time)
            )
            // The pause runs before each decision, including the last: attempts 0 to 4 retry, so
            // the request is made six times in all, with 12 seconds of pauses in total before
            // giving up.
            delay(retryDelayMillis)
            attempt < maxRetries
        }.catch {
            Timber.d("%s getRoomLogFailed---> %s", logTag, it.toString())
            onFailed()
        }.collect {
            Timber.d("%s getRoomLogPath--->%s", logTag, it)
            // catch above covers only the upstream flow, so errors from parsing or from starting
            // the download are caught here instead.
            try {
                val downloadUrl = JSONObject(it).optString("path")
                if (downloadUrl.hasText()) {
                    val logFileUrl = DeviceUrls.logFileDownloadUrl(wifiInfo?.ip ?: "", downloadUrl)
                    startDownload(logFileUrl) { path ->
                        if (path.isEmpty()) {
                            onFailed()
                        } else {
                            onSuccess(path)
                        }
                    }
                } else {
                    onFailed()
                }
            } catch (e: Throwable) {
                Timber.d("%s getRoomLogFailed---> %s", logTag, e)
                onFailed()
            }
        }
    }

    fun cancelDownload() {
        downloadTask?.cancel(true)
        downloadTask = null
        // The access point is disconnected only when the download service is not running.
        if (!isDownloadServiceAvailable()) {
            ConnectUtil.disconnectAp(LibBaseApplication.instance)
        }
    }

}
