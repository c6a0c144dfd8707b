package network.api

import com.lannerex.supervision.feature.profile.data.model.VoiceFeedBackResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

/**
 * 语音反馈文件上传API接口
 */
interface VoiceFeedbackUploadApi {

    /**
     * 上传语音反馈文件（带认证）
     * POST /api/feedback/glasses/upload/oauth
     */
    @Multipart
    @POST("/api/feedback/glasses/upload/oauth")
    suspend fun uploadVoiceFeedback(
        @Header("Authorization") authorization: String? = null,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part
    ): VoiceFeedBackResponse
}
