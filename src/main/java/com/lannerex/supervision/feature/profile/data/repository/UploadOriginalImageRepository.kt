/*
 * Uploads one locally stored image to a caller-given URL as a multipart request, then records the
 * result in the chat history store. Each repository instance builds its upload service and
 * database helper once and reuses them for every call. The request carries fixed form fields plus
 * the file part. A response counts as a success only if it has a non-empty fileId. In the preview
 * environment, a toast reports success or failure on the main thread.
 */
package com.lannerex.supervision.feature.profile.data.repository

import network.api.ImageUploadApi
import com.lannerex.supervision.feature.profile.data.model.UploadOriginalImageResponse
import com.lannerex.supervision.feature.selteto.presentation.chat.ChatHistoryDbHelper
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.net.retrofit.DataResult
import com.xiaomi.aivs.config.ConfigCache
import com.xiaomi.wearable.context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber
import java.io.File
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

class UploadOriginalImageRepository {

    /**
     * Created once per repository instance, so every upload from this instance goes through the
     * same service object.
     */
    private val uploadService = UploadOriginalImageFactory.createService(ImageUploadApi::class.java)

    private fun createFilePart(file: File): MultipartBody.Part {
        // The media type is generic, whatever the file's extension; the part is sent under the
        // form name "file" with the file's own name.
        val requestBody = file.asRequestBody("application/octet-stream".toMediaType())
        return MultipartBody.Part.createFormData("file", file.name, requestBody)
    }

    private val chatHistoryDb = ChatHistoryDbHelper()

    suspend fun uploadOriginalImage(
        imageName: String,
        filePath: String,
        prefix: String,
        fileId: String,
        url: String
    ): DataResult<UploadOriginalImageResponse> {
        // Any exception other than cancellation, network or file, becomes an error result carrying
        // e.toString() instead of propagating to the caller.
        return try {
            val params = mutableMapOf<String, RequestBody>()
            // A fresh random id is made on every call, so two uploads of the same image send
            // different requestIds.
            params["requestId"] = UUID.randomUUID().toString().toRequestBody()
            params["prefix"] = prefix.toRequestBody()
            params["fileId"] = fileId.toRequestBody()
            params["isDuplicated"] = "false".toRequestBody()
            params["fileIdSpecified"] = "true".toRequestBody()

            val file = File(filePath)
            // The endpoint comes from the url argument, so each call can target a different
            // address.
            val response = uploadService.uploadImage(url, params, createFilePart(file))
            Timber.d("uploadOriginalImage response: $response")

            // If fileId is null or empty, the result is an error and the database and local file
            // are left as they were.
            if (response.fileId.isNotNullOrEmpty()) {
                // Both status rows are keyed by imageName rather than filePath.
                chatHistoryDb.updateWaitingUploadImageGlassesStatue(imageName, true, System.currentTimeMillis())
                chatHistoryDb.updateWaitingUploadImageCloudStatue(imageName, true, System.currentTimeMillis())
                // Deletion runs after both status updates, so if it throws, the image is already
                // marked uploaded but the catch still returns an error.
                FileAndDirUtils.deleteDirectory(File(filePath))
                if (ConfigCache.isPreviewEnv()) {
                    withContext(Dispatchers.Main) {
                        context.launchToast("上传完成,imageName: $imageName")
                    }
                }
                DataResult.success(response)
            } else {
                DataResult.error("uploadOriginalImage fail")
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that cancelling the coroutine is not turned into an
            // error result.
            if (e is CancellationException) throw e
            if (ConfigCache.isPreviewEnv()) {
                withContext(Dispatchers.Main) {
                    context.launchToast("上传失败,imageName: $imageName")
                }
            }
            DataResult.error(e.toString())
        }
    }
}
