/*
 * Declares the Retrofit endpoints for a device's live status, legal terms, user actions and
 * over-the-air update lookups. Retrofit builds the implementation, and each call suspends until
 * the reply is parsed into RestResult. Query and body maps are sent as plain string pairs.
 */
package device.network

import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.base.basecommon.commonbean.MiWearUpgradeInfo
import com.lannerex.supervision.library.base.domain.model.AliveState
import com.lannerex.supervision.library.base.domain.model.TermsPrivacyResultDomainModel
import com.lannerex.supervision.library.net.retrofit.RestResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface DeviceApi {

    @GET("/video/v1/live/{deviceId}/status")
    suspend fun getLiveStatus(@Path("deviceId") deviceId: Long): RestResult<AliveState>

    @GET("/passport/v1/legal/terms")
    suspend fun getLegalTerms(@QueryMap request: Map<String, String>): RestResult<TermsPrivacyResultDomainModel>

    /**
     * Both userId and actionType are placed in the path, and the map is sent as the request body.
     */
    @POST("/passport/v1/users/{userId}/actions/{actionType}")
    suspend fun postUserAction(
        @Path("userId") userId: String,
        @Path("actionType") actionType: Int,
        @Body request: Map<String, String>
    ): RestResult<Boolean>


    /**
     * Returns a list of update entries for one device, while getVersionUpgradeInfo returns a
     * single entry for a given version string.
     */
    @GET("/ota/v1/devices/{deviceId}")
    suspend fun getDeviceUpdateInfo(
        @Path("deviceId") deviceId: Long,
        @QueryMap request: Map<String, String>
    ): RestResult<List<DeviceUpdateInfo>>

    /**
     * Only this call returns the raw Retrofit Response, so the caller can check the HTTP status
     * and headers before reading the RestResult body. The host value travels in the
     * redirect_url_value header.
     */
    @POST("/ota-server/version/firmware/upgrade")
    suspend fun upgradeFirmware(
        @Header("redirect_url_value") host: String,
        @Body requestBody: Map<String, String>
    ): Response<RestResult<MiWearUpgradeInfo>>

    @GET("/ota/v1/versions/{version}")
    suspend fun getVersionUpgradeInfo(
        @Path("version") version: String,
        @QueryMap request: Map<String, String>
    ): RestResult<DeviceUpdateInfo>


    @GET("/glasses/version/upgrade")
    suspend fun getGlassesUpgradeInfo(
        @QueryMap request: Map<String, String>
    ): RestResult<List<DeviceUpdateInfo>>

}
