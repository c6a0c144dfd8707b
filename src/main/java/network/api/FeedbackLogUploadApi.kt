package network.api

import com.lannerex.supervision.feature.profile.data.model.SceneReproductionLogResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

/**
 * 日志上传API接口
 * 用于调用 /feedback/oauth/log/upload
 */
interface FeedbackLogUploadApi {

    /**
     * 上传日志文件（带认证）
     *
     * POST /feedback/oauth/log/upload
     * Content-Type: multipart/form-data
     *
     * @param authorization 授权 token
     * @param params 表单参数
     * @param file 日志文件
     */
    @Multipart
    @POST("/feedback/oauth/log/upload")
    suspend fun uploadFeedbackLog(
        @Header("Authorization") authorization: String? = null,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part,
    ): SceneReproductionLogResponse
}
