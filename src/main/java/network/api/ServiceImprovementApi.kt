package network.api

import com.lannerex.supervision.feature.profile.data.model.ServiceImprovementBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 服务改善开关API
 */
interface ServiceImprovementApi {

    /**
     * 查询服务改善开关状态
     */
    @GET("/voiceassistant/privacy/status")
    suspend fun getServiceImprovementStatus(
        @Header("Request-Id") requestId: String,
        @Header("Authorization") authorization: String? = null,
        @QueryMap params: Map<String, String>
    ): ServiceImprovementBean.ServiceImprovementResult

    /**
     * 更新服务改善开关状态
     */
    @POST("/voiceassistant/privacy/status")
    suspend fun updateServiceImprovementStatus(
        @Header("Request-Id") requestId: String,
        @Header("Authorization") authorization: String? = null,
        @Body requestBody: ServiceImprovementBean.ServiceImprovementUpdateRequest
    ): ServiceImprovementBean.ServiceImprovementResult
}
