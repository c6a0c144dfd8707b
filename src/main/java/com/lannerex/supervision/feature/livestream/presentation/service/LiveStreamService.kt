/*
 * Declares five form POST calls to the glasses live-streaming backend: room info, grant info,
 * grant, start and end. Each call sends one form field, "data", holding a JSON string that the
 * caller builds, and each returns Response<RestResult<LiveCommonResponse>>. The paths begin with
 * "/", so Retrofit resolves them from the host root and drops any path in the base URL.
 */
package com.lannerex.supervision.feature.livestream.presentation.service

import com.lannerex.supervision.feature.livestream.data.model.LiveCommonResponse
import com.lannerex.supervision.library.net.retrofit.RestResult
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 直播流接口
 */
interface LiveStreamService {
    /**
     * With encoded = true, Retrofit sends the string without form-encoding it. The caller must
     * therefore percent-encode any "&", "=" or "+" in the JSON, or the server will split or
     * misread the field. The same rule applies to all five calls.
     */
    @POST("/glasses/live_streaming/room_info")
    @Headers("ConnectTimeout:5", "ReadTimeout:10", "WriteTimeout:10")
    @FormUrlEncoded
    suspend fun getRoomInfo(
        @Field(
            "data",
            encoded = true
        ) json: String
    ): Response<RestResult<LiveCommonResponse>>

    @POST("/glasses/live_streaming/grant_info")
    @Headers("ConnectTimeout:5", "ReadTimeout:10", "WriteTimeout:10")
    @FormUrlEncoded
    suspend fun grantInfo(
        @Field(
            "data",
            encoded = true
        ) json: String
    ): Response<RestResult<LiveCommonResponse>>

    @POST("/glasses/live_streaming/grant")
    @Headers("ConnectTimeout:5", "ReadTimeout:10", "WriteTimeout:10")
    @FormUrlEncoded
    suspend fun grant(
        @Field(
            "data",
            encoded = true
        ) json: String
    ): Response<RestResult<LiveCommonResponse>>

    @POST("/glasses/live_streaming/start")
    @Headers("ConnectTimeout:5", "ReadTimeout:10", "WriteTimeout:10")
    @FormUrlEncoded
    suspend fun startLiveStream(
        @Field(
            "data",
            encoded = true
        ) json: String
    ): Response<RestResult<LiveCommonResponse>>

    @POST("/glasses/live_streaming/end")
    @Headers("ConnectTimeout:5", "ReadTimeout:10", "WriteTimeout:10")
    @FormUrlEncoded
    suspend fun endLiveStream(
        @Field(
            "data",
            encoded = true
        ) json: String
    ): Response<RestResult<LiveCommonResponse>>
}
