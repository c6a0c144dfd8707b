/*
 * Runs a firmware upload to a device as a foreground WorkManager job that shows an ongoing
 * notification with a cancel action. doWork posts the notification first, then waits for upload,
 * which asks the device for its OTA status and sends the file only when that status reports valid.
 * Byte progress becomes a percentage that is published through setProgressAsync. The final JSON
 * reply is passed back through a callback, and its errCode decides whether the work succeeds or
 * fails.
 */
package com.lannerex.supervision.library.net.retrofit.upload

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.host.R2
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.net.retrofit.DeviceUrls
import com.lannerex.supervision.library.net.retrofit.download.FileDownloader
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

class UploadUpdateFileWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {
    companion object {
        const val TAG = "UploadUpdateFileWorker"
        const val NOTIFICATION_ID = "UploadUpdateFileWorkerNotificationId"
        const val PERCENT_MAX = 100.0f
        const val RETRY_DELAY_MS = 2000L
        const val MAX_RETRY_COUNT = 10
    }

    /**
     * Set in doWork before upload starts; the progress callback reads it only for logging.
     */
    private var foregroundInfo: ForegroundInfo? = null
    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val notificationTitle: String =
        context.getString(R2.string.notificationTitle)
    private val notificationDesc: String =
        context.getString(R2.string.notificationDescUploading)


    /**
     * Builds the channel and points the builder at it, so the builder's own channel id is replaced
     * by the id passed in.
     */
    @RequiresApi(26)
    private fun createNotificationChannel(
        id: String, builder: NotificationCompat.Builder
    ) {
        val channel = NotificationChannel(
            id, notificationTitle, NotificationManager.IMPORTANCE_LOW
        )
        channel.description = notificationDesc
        channel.enableLights(true)
        channel.lightColor = Color.RED
        channel.enableVibration(false)
        // A single zero-length pattern, together with the null sound, keeps the low-importance
        // channel silent.
        channel.vibrationPattern = longArrayOf(0)
        channel.setSound(null, null)
        notificationManager.createNotificationChannel(channel)
        builder.setChannelId(id)
    }

    /**
     * The cancel action's PendingIntent cancels this worker's own work id through WorkManager, and
     * the notification id is fixed at 301.
     */
    private fun buildNotification(progress: String): ForegroundInfo {
        val intent = WorkManager.getInstance(applicationContext).createCancelPendingIntent(id)
        val builder = NotificationCompat
            .Builder(
                applicationContext, NOTIFICATION_ID
            )
            .setContentTitle(notificationTitle)
            .setTicker(notificationDesc)
            .setContentText(progress)
            .setSmallIcon(R2.drawable.app_icon)
            .setOngoing(true)
            .addAction(
                android.R.drawable.ic_delete, "取消", intent
            )
        createNotificationChannel(TAG, builder)
        val notification: Notification = builder.build()
        return ForegroundInfo(301, notification)
    }

    /**
     * Reads host, versions and file path from inputData and hands exactly one final JSON text to
     * callback, or nothing if every attempt fails.
     */
    private suspend fun upload(callback: (json: String) -> Unit) {
        val host = inputData.getString("HostIP") ?: ""
        val firmwareUniqueCode =
            inputData.getString("FirmWareVersion") ?: ""
        // Captured by the progress lambda so that updates are sent only when the whole percent
        // rises, giving at most about 101 calls to setProgressAsync.
        var currentProgress = 0
        val params = mutableMapOf<String, String>()
        params["Content-Type"] = "application/octet-stream"
        params["baseVersion"] =
            inputData.getString("BaseWareVersion") ?: ""
        params["versionName"] = firmwareUniqueCode
        params["otaVersion"] = firmwareUniqueCode
        params["ConnectTimeout"] = "60"
        params["ReadTimeout"] = "60"
        params["WriteTimeout"] = "240"
        params["Connection"] = "close"
        Timber.d("startUpload really begin %s", System.currentTimeMillis())
        flow {
            Timber.d("OTA_LOG  执行CheckOtaStatus")
            val checkOtaStatusUrl = DeviceUrls.otaStatusUrl(host)
            val otaStatus: String = FileDownloader.fetchText(checkOtaStatusUrl, params)
            emit(otaStatus)
        }.map {
            // Defaults to the status reply, so an invalid status is passed on to the collector
            // unchanged instead of an upload result.
            var uploadResult = it
            val statusObj = JSONObject(it)
            val valid = statusObj.optBoolean("valid")
            if (valid) {
                val localFilePath =
                    inputData.getString("FilePath") ?: ""
                val filePath = inputData.getString("FilePath") ?: ""
                // Keeps the text after the last separator, so "/sdcard/fw.bin" gives "fw.bin" and
                // a path with no separator stays whole, because -1 + 1 is 0.
                val fileName = filePath.substring(
                    filePath.lastIndexOf(File.separatorChar) + 1, filePath.length
                )
                params["fileName"] = fileName
                val currentTime = Date().time
                Timber.d("上传开始 currentTime %s", TimeUtils2.formatTimeOfDay(currentTime))
                val uploadFileUrl = DeviceUrls.otaUploadUrl(host)
                uploadResult = FileDownloader.uploadFile(uploadFileUrl, params, File(localFilePath)) {
                        bytesRead, contentLength
                    ->
                    val progress = (bytesRead * PERCENT_MAX / contentLength).toInt()
                    if (progress > currentProgress) {
                        val category = foregroundInfo?.notification?.category
                        Timber.d("Notification  %s", category)
                        currentProgress = progress
                        Timber.d("FileDownloader progress %s", currentProgress)
                        setProgressAsync(
                            Data.Builder()
                                .putInt("Progress", currentProgress)
                                .build()
                        )
                    }
                }
            }
            uploadResult
        }.retryWhen { cause, attempt ->
            Timber.d(
                "uploadFirmWare异常重试 cause %s currentTime %s",
                cause.toLogString(),
                TimeUtils2.formatTimeOfDay(Date().time)
            )
            delay(RETRY_DELAY_MS)
            // attempt starts at 0, so up to 10 retries follow the first try, each after a 2 s
            // wait; the wait also runs before the final refusal.
            attempt < MAX_RETRY_COUNT
        }.catch { cause ->
            Timber.d(
                "看看异常 cause %s currentTime %s",
                cause.toLogString(),
                TimeUtils2.formatTimeOfDay(Date().time)
            )
        }.collect {
            Timber.d("上传异常重试 最终结果 %s", it)
            callback(it)
        }
    }

    /**
     * Runs on the IO dispatcher and must call setForeground before the long upload begins.
     */
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                foregroundInfo = buildNotification("Starting Upload")
                setForeground(foregroundInfo!!)

                var json = ""
                // join suspends until upload has finished, so json holds the callback's value, or
                // its initial value if nothing was emitted, before it is parsed.
                launch {
                    upload { json = it }
                }.join()

                // If no reply was collected, parsing fails here and the catch below reports
                // "error".
                val jsonObject = JSONObject(json)
                val valid = jsonObject.optString("valid")
                val errCode = jsonObject.optInt("errCode")
                // A positive errCode, such as {"errCode":3}, fails the work with "3"; otherwise
                // the "valid" field is returned as text, so true becomes "true".
                if (errCode > 0) {
                    Timber.d(" Result.failure()$errCode")
                    return@withContext Result.failure(
                        Data.Builder()
                            .putString("UploadResult", errCode.toString())
                            .build()
                    )
                }
                Timber.d("Result.success()")
                return@withContext Result.success(
                    Data.Builder()
                        .putString("UploadResult", valid).build()
                )
            } catch (e: Exception) {
                Timber.d(" Result.failure()${e.toLogString()}")
                return@withContext Result.failure(
                    Data.Builder().putString("UploadResult", "error").build()
                )
            }
        }
    }
}
