/*
 * Uploads a file to a host as a multipart POST through OkHttp, and stops the upload when a Wi‑Fi
 * P2P connection drops. The singleton keeps the pending call, its response and the finish callback
 * as shared state. uploadFile fills that state and release reads and clears it. The broadcast
 * receiver also calls release when it sees a disconnect. Register the receiver before uploading
 * and unregister it afterwards.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.p2p.WifiP2pManager
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Headers
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

object MiWearOTAApiService {
    /**
     * Replaced by each uploadFile call; release invokes it only while a response is held, so a
     * disconnect before any response never reports.
     */
    private var onUploadFinished: ((Boolean) -> Unit)? = null

    /**
     * 上传的call，可取消
     */
    private var uploadCall: Call? = null

    /**
     * 上传请求的response
     */
    private var uploadResponse: Response? = null

    /**
     * One instance serves both register and unregister; Android's unregisterReceiver throws
     * IllegalArgumentException if this receiver is not registered.
     */
    private val wifiStatusReceiver = P2PWifiStatusReceiver()

    /**
     * Once a response is held, it reports whether the response was successful and closes it.
     * It always cancels the call and clears the references.
     */
    fun release() {
        uploadResponse?.let {
            onUploadFinished?.invoke(it.isSuccessful)
            it.close()
        }
        // Cancelling a call still blocked in execute makes execute throw an IOException, which
        // runCatching in uploadFile returns as a failed Result.
        uploadCall?.cancel()

        uploadCall = null
        uploadResponse = null
    }

    fun registerWifiReceiver() {
        Timber.d("注册广播")
        val filter = IntentFilter().apply {
            addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
        }
        LibBaseApplication.instance.registerReceiver(wifiStatusReceiver, filter)
    }

    fun unregisterWifiReceiver() {
        Timber.d("解注册广播")
        LibBaseApplication.instance.unregisterReceiver(wifiStatusReceiver)
    }

    /**
     *
     * 上传文件
     *
     *
     * @param host url地址
     * @param file 上传文件
     * @param md5 md5
     * @param onProgress 进度回调
     * @return 上传结果
     */
    suspend fun uploadFile(
        client: OkHttpClient,
        host: String,
        file: File,
        md5: String,
        onProgress: (progress: Int) -> Unit,
        onFinished: (success: Boolean) -> Unit,
    ): Result<Unit> = runCatching {
        // A non-2xx reply still yields a successful Result; the failure reaches callers only as
        // onFinished(false).
        onUploadFinished = onFinished

        val fileRequestBody = ProgressRequestBody(file) {
            onProgress(it)
        }
        // Sends three parts: the file under field "file" with a hand-built Content-Disposition,
        // then the plain fields "filename" and "md5".
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addPart(
                Headers.headersOf(
                    "Content-Disposition",
                    "form-data; name=\"file\"; filename=\"" + file.name + "\"",
                ), fileRequestBody
            )
            .addFormDataPart("filename", file.name)
            .addFormDataPart("md5", md5)
            .build()

        Timber.d("uploadFile called url:$host")
        val request = Request.Builder()
            .url(host)
            .post(requestBody)
            .build()

        // Stored before executing so that release, such as the one the receiver calls, can cancel
        // it mid-upload.
        uploadCall = client.newCall(request)

        // execute blocks the thread, so it runs on the IO dispatcher while the caller's coroutine
        // suspends.
        uploadResponse = withContext(Dispatchers.IO) {
            uploadCall?.execute()
        }

        Timber.d("uploadFile response==>$uploadResponse")

        uploadResponse?.let {
            if (!it.isSuccessful) {
                // Reading the body here consumes it; release closes the response afterwards.
                Timber.d("uploadFile fail code:${it.code}, error body: ${it.body?.string()}")
            }
        }

        // Reports the response's success status whenever a response was received.
        release()
    }

    class P2PWifiStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Timber.d("收到P2P Wifi 连接变化广播，action:$action")
            if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION == action) {
                val netWorkInfo: NetworkInfo? =
                    intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO)
                Timber.d("netWorkInfo " + netWorkInfo)
                if (netWorkInfo != null) {
                    val state = netWorkInfo.state
                    val connected = netWorkInfo.isConnected
                    // Any one of the three disconnected signals triggers release.
                    if (!connected || netWorkInfo.detailedState == NetworkInfo.DetailedState.DISCONNECTED || netWorkInfo.state == NetworkInfo.State.DISCONNECTED) {
                        Timber.d("断连了，需要关闭 p2p")

                        release()
                    }
                }
            }
        }
    }
}
