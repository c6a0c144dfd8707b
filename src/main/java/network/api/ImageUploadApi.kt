package network.api

import com.lannerex.supervision.feature.profile.data.model.UploadOriginalImageResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

/**
 * 图片上传API
 * 用于调用 /file/image 接口
 */
interface ImageUploadApi {

    /**
     * 上传图片文件接口（带认证）
     *
     * POST /file/image
     * Content-Type: multipart/form-data
     */
    @Multipart
    @POST("/file/image")
    suspend fun uploadImage(
        @Header("Authorization") authorization: String? = null,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part
    ): UploadOriginalImageResponse
}
