/*
 * Downloads a log file from the connected glasses over Wi-Fi and saves it under the app's external
 * files directory. Each fetch method first picks a host: a stored p2p address, or else the gateway
 * parsed from the stored AP settings. It then asks the device for a log file name, retrying on
 * errors. It passes the file URL to a single-thread executor, which clears the local log
 * directory, downloads the file and reports the saved path, or an empty string on failure.
 * downloadTask holds the latest job, which submitDownload and cancelDownload cancel;
 * cancelDownload may also disconnect the AP.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.handler

import com.google.gson.reflect.TypeToken
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.ConnectUtil
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.stackTraceOf
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.ServiceChecker
import com.lannerex.supervision.library.base.basecommon.tools.TextUtils2
import com.lannerex.supervision.library.base.superhexainterfaces.videoeditor.IVideoEditor
import com.lannerex.supervision.library.net.retrofit.DeviceUrls
import com.lannerex.supervision.library.net.retrofit.download.FileDownloader
import com.xiaomi.wear.protobuf.nano.SystemProtos
import locator.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import org.json.JSONObject
import timber.log.Timber
import java.io.File
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * 获取眼镜日志
 */
class O95DeviceLogDownloadHelper {

    /**
     * Holds only the most recently submitted job, so earlier jobs can no longer be cancelled
     * through it once replaced.
     */
    private var downloadTask: Future<Any?>? = null

    /**
     * A single thread runs downloadLog jobs one at a time in submission order; it is created on
     * first use.
     */
    private val normalPool by lazy { Executors.newSingleThreadExecutor() }

    companion object {
        private const val LOG_TAG = "FEED_BACK_LOG"
        private const val DOWNLOAD_DONE_PROGRESS = 100
        private const val RETRY_DELAY_MS = 2000L
        private const val MAX_RETRY_COUNT = 5
    }

    /**
     * Fixed when the helper is constructed; downloadLog deletes this whole directory before every
     * download, so it holds at most the latest log.
     */
    private val logDirPath: String =
        LibBaseApplication.instance.getExternalFilesDir("")?.absolutePath +
                File.separator + "o95_device_log"

    private fun submitDownload(url: String, action: (String) -> Unit) {
        // cancel(true) interrupts a running previous download; on a finished or null task it does
        // nothing.
        downloadTask?.cancel(true)
        downloadTask = getExecutor().submit<Any?> {
            downloadLog(url, action)
        }
    }

    /**
     * 满足条件且有p2p地址时使用p2p地址，否则使用ap网关地址
     */
    suspend fun fetchLogDownloadPath(
        onSuccess: (path: String) -> Unit,
        onStart: () -> Unit,
        onFailed: () -> Unit
    ) {
        val ipAddress = MMKVUtils.getStringOrNull("wifi_p2p")
        // The p2p address is used only when DeviceCodeChecker allows it and the stored value is
        // non-empty; otherwise the AP gateway is used, and with no stored AP data the host becomes
        // an empty string.
        val host = if (DeviceCodeChecker.isAlwaysAllowed() && isNotNullOrEmpty(ipAddress)) {
            Timber.d("%s download--->ipAddress---%s", LOG_TAG, ipAddress)
            ipAddress ?: ""
        } else {
            val apAddress = MMKVUtils.getStringOrNull("wifi_ap")
            // If customGson is null or the stored JSON has no gateway, apJson or gateway is null
            // and the fallback below yields "".
            val apJson = GsonUtils2.customGson?.fromJson<SystemProtos.WiFiAP>(
                apAddress ?: "",
                object : TypeToken<SystemProtos.WiFiAP>() {}.type
            )
            val gateway = apJson?.gateway ?: ""
            Timber.d("%s download--->apAddress---%s", LOG_TAG, gateway)
            gateway
        }
        val url = DeviceUrls.logsUrl(host)
        // onStart runs before any network work, so it fires even when every request later fails.
        onStart.invoke()
        Timber.d("%s getRoomLog--->start", LOG_TAG)
        flow {
            emit(FileDownloader.getWithTimeoutHeaders(url))
        }
            .flowOn(Dispatchers.IO)
            .retryWhen { cause, attempt ->
                Timber.d("getRoomLog 异常重试 cause %s currentTime %s", stackTraceOf(cause),
                    TimeUtils2.formatTimeOfDay(Date().time)
                )
                delay(RETRY_DELAY_MS) // 每次延迟2秒
                // attempt starts at 0, so attempts 0 to 4 return true: at most 5 retries, 6
                // requests in total, with 2 s of delay before each retry (10 s at most). At
                // attempt 5 the error passes on to catch.
                attempt < MAX_RETRY_COUNT // 重试5次
            }
            .catch { e ->
                Timber.d("%s getRoomLogFailed---> %s", LOG_TAG, e.toString())
                // Reached only after retries are used up; collect then receives nothing, so
                // onFailed is the only outcome.
                onFailed.invoke()
            }
            .collect { roomLog ->
                Timber.d("%s getRoomLogPath--->%s", LOG_TAG, roomLog)
                try {
                    // optString returns "" when "path" is missing, which sends control to onFailed
                    // below. A body that is not JSON throws, and the catch block handles it.
                    val fileName = JSONObject(roomLog).optString("path")
                    if (TextUtils2.hasText(fileName)) {
                        val logUrl = DeviceUrls.logFileDownloadUrl(host, fileName)
                        // submitDownload returns at once; this callback later runs on the executor
                        // thread, not in the calling coroutine.
                        submitDownload(logUrl) { path ->
                            if (path.isEmpty()) {
                                onFailed.invoke()
                            } else {
                                onSuccess.invoke(path)
                            }
                        }
                    } else {
                        onFailed.invoke()
                    }
                } catch (e: Throwable) {
                    Timber.d("%s getRoomLogFailed---> %s", LOG_TAG, e)
                    onFailed.invoke()
                }
            }
    }

    /**
     * 满足条件且有p2p地址时使用p2p地址，否则使用ap网关地址
     */
    suspend fun fetchAutoLogDownloadPath(
        onSuccess: (path: String) -> Unit,
        onStart: () -> Unit,
        onFailed: () -> Unit
    ) {
        val ipAddress = MMKVUtils.getStringOrNull("wifi_p2p")
        val host = if (DeviceCodeChecker.isAlwaysAllowed() && isNotNullOrEmpty(ipAddress)) {
            Timber.d("%s download--->ipAddress---%s", LOG_TAG, ipAddress)
            ipAddress ?: ""
        } else {
            val apAddress = MMKVUtils.getStringOrNull("wifi_ap")
            val apJson = GsonUtils2.customGson?.fromJson<SystemProtos.WiFiAP>(
                apAddress ?: "",
                object : TypeToken<SystemProtos.WiFiAP>() {}.type
            )
            val gateway = apJson?.gateway ?: ""
            Timber.d("%s download--->apAddress---%s", LOG_TAG, gateway)
            gateway
        }
        // The only difference from fetchLogDownloadPath is the endpoint from autologsUrl; host
        // choice, retries and download handling are the same.
        val url = DeviceUrls.autologsUrl(host)
        onStart.invoke()
        Timber.d("%s getRoomLog--->start", LOG_TAG)
        flow {
            emit(FileDownloader.getWithTimeoutHeaders(url))
        }
            .flowOn(Dispatchers.IO)
            .retryWhen { cause, attempt ->
                Timber.d("getRoomLog 异常重试 cause %s currentTime %s", stackTraceOf(cause),
                    TimeUtils2.formatTimeOfDay(Date().time)
                )
                delay(RETRY_DELAY_MS) // 每次延迟2秒
                attempt < MAX_RETRY_COUNT // 重试5次
            }
            .catch { e ->
                Timber.d("%s getRoomLogFailed---> %s", LOG_TAG, e.toString())
                onFailed.invoke()
            }
            .collect { roomLog ->
                Timber.d("%s getRoomLogPath--->%s", LOG_TAG, roomLog)
                try {
                    val fileName = JSONObject(roomLog).optString("path")
                    if (TextUtils2.hasText(fileName)) {
                        val logUrl = DeviceUrls.logFileDownloadUrl(host, fileName)
                        submitDownload(logUrl) { path ->
                            if (path.isEmpty()) {
                                onFailed.invoke()
                            } else {
                                onSuccess.invoke(path)
                            }
                        }
                    } else {
                        onFailed.invoke()
                    }
                } catch (e: Throwable) {
                    Timber.d("%s getRoomLogFailed---> %s", LOG_TAG, e)
                    onFailed.invoke()
                }
            }
    }

    private fun buildLocalPath(url: String): String {
        // A blank URL gives an empty path. Otherwise the path joins logDirPath with the name
        // FileAndDirUtils.getFileName extracts from the URL.
        return if (url.isBlank()) {
            ""
        } else {
            logDirPath + File.separator + FileAndDirUtils.getFileName(url)
        }
    }

    private fun downloadLog(
        url: String,
        action: (String) -> Unit
    ): Any? {
        return try {
            val logDir = File(logDirPath)
            // Wiping the directory removes logs from earlier downloads before the new file is
            // written.
            if (logDir.exists()) {
                FileAndDirUtils.deleteDirectory(logDir)
            }
            val path = buildLocalPath(url)
            Timber.d("下载 日志 url %s 保存路径%s", url, path)
            val file = File(path)
            if (file.exists()) {
                FileAndDirUtils.deleteDirectory(file)
            }
            // The parent was usually just deleted along with logDir, so it must be recreated
            // before the file can be written.
            if (file.parentFile?.exists() == false) {
                file.parentFile?.mkdirs()
            }
            FileDownloader.downloadWithRetry(
                url,
                File(path),
                hashMapOf(
                    "Connection" to "false"
                ),
                { progress: Int, _: Long, _: Long ->
                    Timber.d("%s download--->%s", LOG_TAG, progress)
                    // The result path is reported only when progress equals exactly 100; a
                    // download that never reports 100 and throws nothing triggers no callback at
                    // all.
                    if (progress == DOWNLOAD_DONE_PROGRESS) {
                        action.invoke(path)
                    }
                }
            )
        } catch (e: Throwable) {
            // Any exception, including an interruption caused by cancel(true), reports an empty
            // path, which the fetch methods turn into onFailed.
            action.invoke("")
            Timber.d("%s download--->failed---%s", LOG_TAG, e.toString())
        }
    }

    fun cancelDownload() {
        // Cancels the running or queued job and forgets it, so a later submitDownload has nothing
        // left to cancel.
        downloadTask?.cancel(true)
        downloadTask = null
        // The AP connection is left up while the video editor's download service is running;
        // otherwise it is disconnected.
        if (!isVideoEditorInstalled()) {
            ConnectUtil.disconnectAp(LibBaseApplication.instance)
        }
    }

    private fun getExecutor(): ExecutorService {
        return normalPool
    }

    private fun isVideoEditorInstalled(): Boolean {
        // The service name comes from the IVideoEditor instance registered in ServiceLocator; the
        // result is whether that service is currently running.
        return ServiceChecker.isServiceRunning(
            LibBaseApplication.instance,
            ServiceLocator.get(IVideoEditor::class.java).getDownloadServiceName()
        )
    }
}
