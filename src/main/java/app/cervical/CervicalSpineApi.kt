/*
 * Declares Retrofit suspend endpoints for an avatar under the cervicalSpineMonitoring path,
 * glasses-frame and wear-detection sensitivity lookups, device updates, and reading or deleting
 * one device's monitoring data. Each call returns its payload wrapped in RestResult and must be
 * invoked from a coroutine.
 */
package app.cervical

import com.lannerex.lib.channel.data.model.AvatorResponse
import com.lannerex.supervision.feature.audioglasses.data.model.CervicalSpineData
import com.lannerex.supervision.feature.audioglasses.data.model.SensitivityData
import com.lannerex.supervision.library.base.basecommon.commonbean.glass.GlassFrameResponse
import com.lannerex.supervision.library.net.retrofit.RestResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface CervicalSpineApi {

    @GET("/hexa/v1/cervicalSpineMonitoring/avatar")
    suspend fun getAvatar(): RestResult<AvatorResponse>

    @POST("/hexa/v1/cervicalSpineMonitoring/avatar")
    suspend fun postAvatar(@Body hashMap: Map<String, String>): RestResult<Boolean>

    /**
     * Each QueryMap entry becomes a URL query parameter named by its key.
     */
    @GET("/device/v1/devices/glassesFrame")
    suspend fun getGlassFrames(@QueryMap hashMap: Map<String, String>): RestResult<List<GlassFrameResponse>>

    /**
     * deviceId fills the {deviceId} path segment, and the map is sent as the request body through
     * the Retrofit instance's converter.
     */
    @PUT("/device/v1/devices/{deviceId}")
    suspend fun updateDevice(@Path("deviceId") deviceId: Long, @Body hashMap: Map<String, String>): RestResult<Boolean>

    @GET("/device/v1/devices/wearDetection/sensitivities")
    suspend fun getSensitivities(@QueryMap hashMap: Map<String, String>): RestResult<List<SensitivityData>>

    @GET("/hexa/v1/cervicalSpineMonitoring/{deviceId}")
    suspend fun getMonitoringData(@Path("deviceId") deviceId: Long, @QueryMap hashMap: Map<String, String>): RestResult<CervicalSpineData>

    /**
     * Uses the same path as getMonitoringData, but with DELETE and no query map.
     */
    @DELETE("/hexa/v1/cervicalSpineMonitoring/{deviceId}")
    suspend fun deleteMonitoring(@Path("deviceId") deviceId: Long): RestResult<Boolean>
}
