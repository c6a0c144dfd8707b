/*
 * Uploads a voice feedback archive to a URL given by the caller, as a multipart request with a set
 * of text form fields. uploadFeedback gathers device, app and account details and packs each into
 * a RequestBody keyed by its field name. It attaches the file as a zip part and maps the server
 * reply to a DataResult. The API proxy comes from VoiceFeedBackFactory at construction, so
 * building a repository can trigger the shared Retrofit setup.
 */
package com.lannerex.supervision.feature.profile.data.repository

import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.product.ProductManager
import com.lannerex.supervision.feature.profile.data.model.VoiceFeedBackResponse
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.net.retrofit.DataResult
import account.AccountManager2
import network.api.VoiceFeedbackUploadApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber
import java.io.File
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

class VoiceFeedBackRepository {
    private val feedbackApi = VoiceFeedBackFactory.createService(VoiceFeedbackUploadApi::class.java)

    /**
     * The part is sent under the form field "file" with the file's own name. OkHttp only opens the
     * file when it writes the body, so a missing path shows up as an exception during the upload
     * call.
     */
    private fun File.toMultipartPart(): MultipartBody.Part {
        val requestFile = asRequestBody("application/zip".toMediaType())
        return MultipartBody.Part.createFormData("file", this.name, requestFile)
    }

    /**
     * Any exception other than cancellation, including a missing bonded device at the sn lookup, becomes DataResult.error
     * with the exception text. Only status 1 counts as success.
     */
    suspend fun uploadFeedback(
        content: String? = null,
        feedbackId: String? = null,
        filePath: String,
        url: String
    ): DataResult<VoiceFeedBackResponse> {
        try {
            // A null bonded device is tolerated here and when looking up the product, but the sn
            // read below then fails with a NullPointerException before any request is sent.
            val bondDevice = BlueDeviceDbHelper.getDefaultBondDevice()
            val deviceInfo = DeviceInfo2(LibBaseApplication.instance)
            val miVersion = MMKVUtils.getString("firmwareVersion")
            val product = bondDevice?.let {
                ProductManager.getProductByModel(it.miWearModel)
            }
            val phoneManufacturer = FileAndDirUtils.getDeviceModel()
            val map = mutableMapOf<String, RequestBody>().apply {
                put("appId", "2".toRequestBody())//系统固定值
                put("uuid", AccountManager2.getUserId().toRequestBody())//uuid
                put("problemClass", "1".toRequestBody())//固定值
                put("problemType", "680".toRequestBody())
                put(
                    "imeiSha2",
                    bondDevice!!.sn.toString().toRequestBody()
                )
                put("osVersion", deviceInfo.androidVersion.toRequestBody())//设备操作系统版本
                // Optional fields are left out of the form rather than sent empty: miVersion when
                // unset, deviceName when no product matches, content when null, and feedbackId
                // when null or empty.
                if (miVersion != null)
                    put("miVersion", miVersion.toRequestBody())
                put("model", bondDevice.miWearModel.toRequestBody())
                product?.productName?.let {
                    put(
                        "deviceName",
                        it.toRequestBody()
                    )
                }
                put("language", "zh_CN".toRequestBody())//系统固定值
                put("appName", "示例应用".toRequestBody())//系统固定值
                put(
                    "packageName",
                    (LibBaseApplication.instance.packageName).toRequestBody()
                )
                put("appVersionName", deviceInfo.appVersionName.toRequestBody())
                put("appVersionCode", deviceInfo.appVersionCode.toString().toRequestBody())
                // timestamp and requestId are new on each call, so a retried upload goes out as a
                // separate request.
                put("timestamp", System.currentTimeMillis().toString().toRequestBody())
                put("platform", "1".toRequestBody())
                content?.let { put("content", it.toRequestBody()) }
                put("sign", "voice_feed_back".toRequestBody())
                put("requestId", UUID.randomUUID().toString().toRequestBody())
                feedbackId?.takeIf { it.isNotEmpty() }?.let { put("feedbackId", it.toRequestBody()) }
                put("customInfo", phoneManufacturer.toRequestBody())
            }
            Timber.d("uploadFeedback start")
            // The call suspends until the server answers, and any failure thrown here, including
            // I/O errors, lands in the generic catch below.
            val response = feedbackApi.uploadVoiceFeedback(url, map, File(filePath).toMultipartPart())
            Timber.d("uploadFeedback response: $response")
            if (response.status.toInt() == 1) {
                return DataResult.success(response)
            } else {
                return DataResult.error("uploadFeedback fail")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return DataResult.error(e.toString())
        }
    }
}
