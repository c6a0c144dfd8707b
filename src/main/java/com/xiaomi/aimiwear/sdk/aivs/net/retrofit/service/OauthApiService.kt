/*
 * Declares Retrofit endpoints for an OAuth2 exchange: four suspending GETs that send their maps as
 * query parameters and one form-encoded POST, each declared to return the response as a String.
 */
package com.xiaomi.aimiwear.sdk.aivs.net.retrofit.service

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface OauthApiService {

    @GET("/oauth2/auth/code")
    suspend fun requestAuthCode(@QueryMap request: Map<String, String?>): String

    @GET("/oauth2/user-credentials/scopes")
    suspend fun requestOauthScope(@QueryMap request: Map<String, String>): String

    @GET("/oauth2/auth/token")
    suspend fun requestAccessToken(@QueryMap request: Map<String, String>): String

    @GET("/oauth2/refresh/token")
    suspend fun refreshAccessToken(@QueryMap request: Map<String, String?>): String

    /**
     * Map entries become the URL-encoded POST body; a null Cookie value makes Retrofit omit that
     * header.
     */
    @FormUrlEncoded
    @POST("/oauth2/user-credentials/issued-token")
    suspend fun requestTokenInfo(@Header("Cookie")header:String?, @FieldMap  request: Map<String, String>): String
}
