/*
 * Uploads a local OTA file to a given URL as a WorkManager coroutine worker and turns the upload
 * outcome into the work result. doWork reads the file path, upload URL and optional MD5 from the
 * input data. It then passes the file to MiWearOTAApiService.uploadFile together with a lazily
 * built OkHttp client. Progress is published as worker progress, and a successful finish callback
 * tears down the Wi-Fi link in a coroutine not tied to the worker.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiConfigHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiP2PConfigHandler
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import timber.log.Timber
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * MiWear OTA 文件上传工作线程
 */
class MiWearOTAUploadHelper(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    /**
     * Callers must build the worker's input Data with these keys, or doWork cannot find its
     * arguments.
     */
    companion object {
        const val KEY_FILE_PATH = "file_path"
        const val KEY_UPLOAD_URL = "upload_url"
        const val KEY_MD5 = "md5"

        private const val CONNECT_TIMEOUT_SECONDS = 30L
        private const val READ_TIMEOUT_SECONDS = 30L
    }

    /**
     * Built on first use for each worker instance. With retryOnConnectionFailure disabled, a
     * dropped connection fails the upload instead of being silently retried.
     */
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .build()
    }

    /**
     * 关闭 WiFi 配置
     */
    private suspend fun closeWifiConfig() {
        val bondDevice = BlueDeviceDbHelper.getBondDeviceByModel()
        val deviceOperator = DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(bondDevice)
        val ipAdr = MMKVUtils.getString("wifi_p2p")
        Timber.d("closeWifiP2P called ipAdr:$ipAdr")
        // The P2P group is removed only when isAlwaysAllowed holds and a "wifi_p2p" address is
        // stored. Otherwise the access point is disconnected through the bonded device's operator.
        if (DeviceCodeChecker.isAlwaysAllowed() && ipAdr.isNotNullOrEmpty()) {
            MiWearWiFiP2PConfigHandler.removeGroupIfNeed()
        } else {
            MiWearWiFiConfigHandler()
                .setOperator(deviceOperator)
                .tryDisconnectWifiAp()
        }
    }

    override suspend fun doWork(): Result {
        // A missing path or URL fails the work at once. A missing MD5 is passed on as an empty
        // string.
        val filePath = inputData.getString(KEY_FILE_PATH) ?: return Result.failure()
        val uplinkUrl = inputData.getString(KEY_UPLOAD_URL) ?: return Result.failure()
        val md5 = inputData.getString(KEY_MD5) ?: ""

        val file = File(filePath)
        if (!file.exists()) {
            return Result.failure()
        }

        // Each reported value is published under the "progress" key. The update is not awaited, so
        // observers may see values late.
        val onProgress: (Int) -> Unit = { progress: Int ->
            val progressData = Data.Builder()
                .put("progress", progress)
                .build()
            setProgressAsync(progressData)
        }
        
        val onUploadFinished = { uploadStatus: Boolean ->
            Timber.d("upload callback uploadStatus:$uploadStatus")
            if (uploadStatus) {
                // The teardown is launched in GlobalScope and not awaited, so it can still be
                // running after doWork has returned.
                GlobalScope.launch(Dispatchers.IO) {
                    closeWifiConfig()
                }
            }
        }

        val result = MiWearOTAApiService.uploadFile(
            client = okHttpClient,
            host = uplinkUrl,
            file = file,
            md5 = md5,
            onProgress = onProgress,
            onFinished = onUploadFinished
        )

        Timber.d("do work result ==> $result")
        // Only result.isSuccess decides the worker result. The Wi-Fi teardown depends separately
        // on the flag passed to onFinished.
        return if (result.isSuccess) {
            Result.success()
        } else {
            Result.failure()
        }
    }
}
