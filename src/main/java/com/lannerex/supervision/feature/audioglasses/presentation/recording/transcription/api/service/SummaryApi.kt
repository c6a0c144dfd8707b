/*
 * Declares two Retrofit suspend calls: create posts a string map as the body and check sends one
 * as query parameters, and both carry a Request-Id header plus Authorization unless the token is
 * null.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.api.service

import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.api.model.ApiResponse
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.api.model.CreateSummeryResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface SummaryApi {
    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root.
     */
    @POST("/api/universal/proxy/summary/create")
    suspend fun createSummary(@Header("Request-Id") requestId: String, @Header("Authorization") token: String?, @Body requestbody: Map<String, String>): CreateSummeryResult?

    @GET("/api/universal/proxy/summary/check")
    suspend fun checkSummary(@Header("Request-Id") requestId: String, @Header("Authorization") token: String?, @QueryMap queries: Map<String, String>): ApiResponse?
}
