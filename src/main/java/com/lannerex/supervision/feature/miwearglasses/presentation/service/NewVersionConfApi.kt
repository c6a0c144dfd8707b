/*
 * Declares one Retrofit GET call for the new-version configuration, sending the caller's string as
 * the data query parameter and returning the raw body.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.service

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface NewVersionConfApi {
    @Headers("ConnectTimeout:5", "ReadTimeout:10", "WriteTimeout:10")
    @GET(value = "/glasses/new_version_conf/get")
    suspend fun getNewVersionConf(
        @Query("data") data:String
    ): Response<ResponseBody>
}
