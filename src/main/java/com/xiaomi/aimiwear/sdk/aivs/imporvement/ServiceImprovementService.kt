/*
 * Declares the Retrofit calls for one privacy-status path. The GET reads the switch state for the
 * device given in the query map. The POST writes it from a JSON body. Both send the token as the
 * Authorization header. Because they are suspend functions returning the body, Retrofit throws on
 * non-2xx HTTP replies.
 */
package com.xiaomi.aimiwear.sdk.aivs.imporvement

import com.xiaomi.aimiwear.sdk.aivs.imporvement.ServiceImprovementBean.ServiceImprovementResult
import com.xiaomi.aimiwear.sdk.aivs.imporvement.ServiceImprovementBean.ServiceImprovementUpdateRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ServiceImprovementService {
    @POST("/voiceassistant/privacy/status")
    suspend fun updateServiceImprovementSwitch(
        @Header("Content-Type") contentType: String = "application/json;charset=utf-8",
        @Header("Authorization") token: String?,
        @Body requestBody: ServiceImprovementUpdateRequest
    ): ServiceImprovementResult

    @GET("/voiceassistant/privacy/status")
    suspend fun getServiceImprovementSwitch(
        @Header("Authorization") token: String?,
        @QueryMap queries: Map<String, String>
    ): ServiceImprovementResult
}
