package api

import com.lannerex.supervision.feature.alive.data.model.AliveClarityConfig
import com.lannerex.supervision.feature.alive.data.model.FackbookAliveData
import com.lannerex.supervision.feature.alive.data.model.FackbookAliveDataRequest
import com.lannerex.supervision.library.net.retrofit.RestResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Live-stream settings of a device on the app's cloud, next to its live status
 * (/video/v1/live/{deviceId}/status), and the live video made on the streaming platform.
 */
interface AliveApi {

    @GET("/video/v1/live/{deviceId}/config")
    suspend fun getClarityConfig(@Path("deviceId") deviceId: Long, @QueryMap queries: Map<String, String>): RestResult<AliveClarityConfig>

    @POST("/video/v1/live/{deviceId}/config")
    suspend fun postAliveConfig(@Path("deviceId") deviceId: Long, @QueryMap queries: Map<String, String>): RestResult<Boolean>

    @POST("https://graph.facebook.com/{userId}/live_videos")
    suspend fun getFacebookAliveData(@Path("userId") facebookUserId: String, @Body request: FackbookAliveDataRequest): FackbookAliveData
}
