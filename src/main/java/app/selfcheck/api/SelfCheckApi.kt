/*
 * Retrofit service with four suspend POST calls to absolute URLs. Three send a string as the
 * "data" query parameter and parse a SelfCheckBaseResult. The fourth sends RequestData as the
 * request body through the configured converter.
 */
package app.selfcheck.api

import com.lannerex.supervision.feature.detection.data.model.RequestData
import com.lannerex.supervision.feature.detection.data.model.SelfCheckBaseResult
import com.lannerex.supervision.feature.detection.data.model.SelfCheckMYResult
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface SelfCheckApi {
    /**
     * These three calls share one URL, parameter and result type, so the server receives nothing
     * but the data string to tell them apart.
     */
    @POST("http://asp.vendor.example/mat/api")
    suspend fun postMatStatus(@Query("data") data: String): SelfCheckBaseResult

    @POST("http://asp.vendor.example/mat/api")
    suspend fun postMatData(@Query("data") data: String): SelfCheckBaseResult

    @POST("http://asp.vendor.example/mat/api")
    suspend fun postMatRecord(@Query("data") data: String): SelfCheckBaseResult

    @POST("http://testing.partner.example/api/Inventory/testingResult")
    suspend fun postTestingResult(@Body queries: RequestData): SelfCheckMYResult
}
