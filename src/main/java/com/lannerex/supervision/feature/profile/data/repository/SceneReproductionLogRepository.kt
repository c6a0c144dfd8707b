/*
 * Uploads one zipped log file with its request metadata to the feedback log API as a multipart
 * request and wraps the outcome in a DataResult. The API proxy is fetched from the shared factory
 * when the repository is constructed, so the first instance also builds the factory's Retrofit
 * client.
 */
package com.lannerex.supervision.feature.profile.data.repository

import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.profile.data.model.SceneReproductionLogResponse
import com.lannerex.supervision.library.net.retrofit.DataResult
import network.api.FeedbackLogUploadApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber
import java.io.File

class SceneReproductionLogRepository {

    private val service = SceneReproductionLogFactory.createService(FeedbackLogUploadApi::class.java)

    /**
     * The body reads the file only when the request is written. A missing or unreadable path
     * therefore fails inside the call, and the catch below turns that into an error result.
     */
    private fun buildZipPart(file: File): MultipartBody.Part {
        val requestBody = file.asRequestBody("application/zip".toMediaType())
        return MultipartBody.Part.createFormData("file", file.name, requestBody)
    }

    suspend fun uploadLogToSceneReproduction(
        startTimeMs: String,
        requestId: String,
        filePath: String,
        deviceId: String,
        fileSeq: String?,
        isLastFile: Int?
    ): DataResult<SceneReproductionLogResponse> {
        return try {
            val bondDeviceInfo = BlueDeviceDbHelper.getDefaultBondDevice()

            // 构建 form fields
            val fields = mutableMapOf<String, RequestBody>().apply {
                put("app-id", "YOUR_APP_ID".toRequestBody())
                put("request-id", requestId.toRequestBody())
                // This value comes from the stored default bonded device and is left out when no
                // device is found. The deviceId argument is passed to the service call separately.
                bondDeviceInfo?.let { device ->
                    put("device-id", device.deviceId.toString().toRequestBody())
                }
                put("start-time", startTimeMs.toRequestBody())
                put("end-time", System.currentTimeMillis().toString().toRequestBody())

                // Null optional fields are left out rather than sent empty. For example,
                // isLastFile 1 is sent as the text 1.
                fileSeq?.let { put("file-seq", it.toRequestBody()) }
                isLastFile?.let { put("is-last-file", it.toString().toRequestBody()) }
            }

            Timber.d("uploadLogToSceneReproduction start: ${bondDeviceInfo?.deviceId}, file-seq: $fileSeq, is-last-file: $isLastFile")

            // 构建 multipart file part
            val file = File(filePath)
            val filePart = buildZipPart(file)

            // 调用接口上传
            val response = service.uploadFeedbackLog(deviceId, fields, filePart)

            Timber.d("uploadLogToSceneReproduction response: $response")
            // Only the exact string true in data counts as success. Null or any other value yields
            // the fixed failure message.
            if (response.data == "true") {
                DataResult.success(response)
            } else {
                DataResult.error("uploadLogToSceneReproduction fail")
            }
        } catch (e: Exception) {
            DataResult.error(e.toString())
        }
    }

}
