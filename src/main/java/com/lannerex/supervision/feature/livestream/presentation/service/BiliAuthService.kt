/*
 * Declares the two form-encoded OAuth2 POST calls of the Bilibili account API. The first exchanges
 * an authorization code for tokens and the second renews them with a refresh token. Both return
 * BiliAccessTokenResponse inside a Retrofit Response.
 */
package com.lannerex.supervision.feature.livestream.presentation.service

import com.lannerex.supervision.feature.livestream.data.model.BiliAccessTokenResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface BiliAuthService {
    /**
     * grantType has a default but comes before code, so a caller keeps the default only by passing
     * code by name. HTTP error statuses come back as an unsuccessful Response and are not thrown,
     * while I/O failures still throw.
     */
    @POST("x/account-oauth2/v1/token")
    @Headers("ConnectTimeout:5", "ReadTimeout:10", "WriteTimeout:10")
    @FormUrlEncoded
    suspend fun getAccessToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String = "authorization_code",
        @Field("code") code: String,
    ): Response<BiliAccessTokenResponse>

    /**
     * This call has the same shape as getAccessToken but uses the refresh_token grant, and
     * refreshToken must be passed by name for the same reason.
     */
    @POST("x/account-oauth2/v1/refresh_token")
    @Headers("ConnectTimeout:5", "ReadTimeout:10", "WriteTimeout:10")
    @FormUrlEncoded
    suspend fun refreshAccessToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String = "refresh_token",
        @Field("refresh_token") refreshToken: String,
    ): Response<BiliAccessTokenResponse>
}
