/*
 * Declares Retrofit endpoints for posting a raw body to any address and for fetching a token by
 * user id.
 */
package com.lannerex.supervision.library.fds.respository

import com.lannerex.supervision.library.fds.bean.MiTokenResponse
import com.lannerex.supervision.library.net.retrofit.RestResult
import com.lannerex.supervision.library.net.retrofit.customannotation.DesiredType
import com.lannerex.supervision.library.net.retrofit.customannotation.RequestConvertType
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface FdsRetrofitService {
    @RequestConvertType(type = DesiredType.STRING)
    @POST
    @Headers(
        "ConnectTimeout:30",
        "ReadTimeout:30",
        "WriteTimeout:30"
    )
    suspend fun uploadFile(@Url url: String, @Body body: RequestBody): String

    /**
     * A leading slash resolves from the base URL's host root, dropping any path in the base URL.
     */
    @GET("/feedback/v1/feedback/miToken")
    @Headers(
        "ConnectTimeout:30",
        "ReadTimeout:30",
        "WriteTimeout:30"
    )
    /**
     * userId is sent as a query parameter; the timeout values travel as ordinary headers.
     */
    suspend fun getMiToken(@Query("userId")userId: String): RestResult<MiTokenResponse>
}
