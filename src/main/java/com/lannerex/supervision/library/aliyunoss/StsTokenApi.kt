/*
 * Retrofit declaration of the GET request that returns STS credentials, bucket and endpoint for a
 * user id, wrapped in RestResult.
 */
package com.lannerex.supervision.library.aliyunoss

import com.lannerex.supervision.library.aliyunoss.bean.StsTokenResponse
import com.lannerex.supervision.library.net.retrofit.RestResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface StsTokenApi {
    /**
     * 获取sts token
     */
    @GET("/feedback/v1/feedback/ststoken")
    fun getStsToken(@Query("userId") userId: String): Call<RestResult<StsTokenResponse>>
}
