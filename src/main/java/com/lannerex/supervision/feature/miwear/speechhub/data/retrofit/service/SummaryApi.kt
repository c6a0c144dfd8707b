/*
 * Declares two suspending Retrofit calls to a summary proxy: a POST that creates a summary from a
 * string map body, and a GET that checks one through query parameters. Both send Request-Id and
 * Authorization headers.
 */
package com.lannerex.supervision.feature.miwear.speechhub.data.retrofit.service

import com.lannerex.supervision.feature.miwear.speechhub.data.model.ApiResponse
import com.lannerex.supervision.feature.miwear.speechhub.data.model.CreateSummeryResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface SummaryApi {

    /**
     * The leading slash makes Retrofit resolve this path against the root of the base URL's host.
     */
    @POST("/api/universal/proxy/summary/create")
    suspend fun createSummary(
        @Header("Request-Id") requestId: String,
        @Header("Authorization") serviceToken: String?,
        @Body requestbody: Map<String, String>
    ): CreateSummeryResult?

    @GET("/api/universal/proxy/summary/check")
    suspend fun checkSummary(
        @Header("Request-Id") requestId: String,
        @Header("Authorization") serviceToken: String?,
        @QueryMap queries: Map<String, String>
    ): ApiResponse?

}
