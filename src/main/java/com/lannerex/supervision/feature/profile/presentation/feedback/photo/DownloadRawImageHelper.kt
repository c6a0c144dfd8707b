/*
 * Downloads a named raw image from the connected device into an app-specific external folder and
 * reports the saved path. getRawImageDownloadPath picks the device host: the stored p2p address
 * when DeviceCodeChecker allows it and the address is set, otherwise the gateway from the stored
 * WiFiAP JSON. It then builds the URL, calls onStart and passes the URL to submitDownload.
 * submitDownload runs on one worker thread and tracks only the latest task. Results return as a
 * path string, where an empty string means failure.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.photo

import com.google.gson.reflect.TypeToken
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.net.retrofit.DeviceUrls
import com.lannerex.supervision.library.net.retrofit.download.FileDownloader
import com.xiaomi.wear.protobuf.nano.SystemProtos
import timber.log.Timber
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.Future

class DownloadRawImageHelper {
    companion object {
        private const val LOG_TAG = "DOWNLOAD_RAW_IMAGE"
        /**
         * Progress value at which the download counts as finished and the local path is delivered.
         */
        private const val PROGRESS_DONE = 100;
    }

    /**
     * Concrete subclass so Gson receives the full type when parsing the stored WiFiAP JSON.
     */
    class WifiApTypeToken : TypeToken<SystemProtos.WiFiAP>() {}

    /**
     * One worker thread, created on first use, so downloads never run in parallel.
     */
    private val normalPool by lazy { Executors.newSingleThreadExecutor() };
    /**
     * Future of the latest download, kept so the next request can cancel it.
     */
    private var currentTask: Future<*>? = null

    /**
     * Computed once per helper instance, and every downloaded file is placed here.
     */
    private val rawImageDir =
        LibBaseApplication.instance.getExternalFilesDir("")?.absolutePath + File.separator + "o95_device_raw_image"

    private fun submitDownload(url: String, action: (String) -> Unit) {
        // cancel(true) interrupts the previous download or removes it from the queue, so the
        // newest request gets the thread.
        currentTask?.cancel(true)
        currentTask = normalPool.submit {
            runCatching {
                val localFile = resolveCachePath(url)
                Timber.d("下载 日志 url %s 保存路径%s", url, localFile)
                val log = File(localFile)
                // Creates the folder the first time a file is saved.
                if (log.parentFile?.exists() == false) {
                    log.parentFile?.mkdirs()
                }
                val downloadSuccess = FileDownloader.downloadWithRetry(
                    url,
                    File(localFile),
                    hashMapOf("Connection" to "false"),
                    { progress: Int, _: Long, _: Long ->
                        Timber.d("%s download--->%s", LOG_TAG, progress)
                        // Success is reported from the progress callback, so action receives the
                        // path only when progress reaches 100.
                        if (progress == PROGRESS_DONE) {
                            action(localFile)
                        }
                    },
                )
                // When the download still fails after its retries, the caller receives the empty
                // string that means failure.
                if (!downloadSuccess) {
                    action("")
                }
            }.onFailure {
                action("")
                Timber.d("%s download--->failed---%s", LOG_TAG, it.toString())
            }
        }
    }

    /**
     * For example, a URL ending in "a.jpg" maps to rawImageDir/a.jpg, and a blank URL maps to an
     * empty string.
     */
    private fun resolveCachePath(url: String): String {
        if (url.isBlank()) return ""
        val fileName = FileAndDirUtils.getFileName(url)
        return rawImageDir + File.separator + fileName
    }

    fun getRawImageDownloadPath(
        imageName: String,
        onSuccess: (String) -> Unit,
        onStart: () -> Unit,
        onFailed: () -> Unit
    ) {
        val p2pAddress = MMKVUtils.getString("wifi_p2p")
        val ipAddress =
            if (DeviceCodeChecker.isAlwaysAllowed() && p2pAddress.isNotNullOrEmpty()) {
                Timber.d("%s download--->ipAddress---%s", LOG_TAG, p2pAddress)
                (p2pAddress ?: "")
            } else {
                val wifiApJson = MMKVUtils.getString("wifi_ap")
                // A missing entry is parsed as empty input, so wifiAp is null and the gateway
                // becomes an empty string.
                val wifiAp: SystemProtos.WiFiAP? = GsonUtils2.getGson()?.fromJson(
                    wifiApJson ?: "", WifiApTypeToken().type
                )
                val gateway = wifiAp?.gateway ?: ""
                Timber.d("%s download--->apAddress---%s", LOG_TAG, gateway)
                gateway
            }
        val url = DeviceUrls.rawImageUrl(ipAddress, imageName)
        onStart()
        submitDownload(url) { localPath ->
            if (localPath.isEmpty()) {
                onFailed()
            } else {
                onSuccess(localPath)
            }
        }
    }
}
