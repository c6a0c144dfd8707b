/*
 * Declares Retrofit suspend endpoints on OAuth2 paths for auth code, access token, token refresh,
 * scopes and issued-token requests. Each endpoint returns the raw response body as a nullable
 * String, and callers parse it.
 */
package com.xiaomi.aivs.net.retrofit.service

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface OauthApiService {

    @GET("/oauth2/auth/code")
    suspend fun requestAuthCode(@QueryMap(encoded = false) map: Map<String, String>): String?

    @GET("/oauth2/auth/token")
    suspend fun requestAccessToken(@QueryMap(encoded = false) map: Map<String, String>): String?

    @GET("/oauth2/refresh/token")
    suspend fun refreshAccessToken(@QueryMap(encoded = false) map: Map<String, String>): String?

    @GET("/oauth2/user-credentials/scopes")
    suspend fun requestOauthScope(@QueryMap(encoded = false) map: Map<String, String>): String?

    @FormUrlEncoded
    @POST("/oauth2/user-credentials/issued-token")
    suspend fun requestTokenInfo(
        @Header("Cookie") cookie: String?,
        @FieldMap map: Map<String, String>
    ): String?
}
