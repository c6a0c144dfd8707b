/*
 * Access-token request body serialized under snake_case keys; grantType defaults to
 * authorization_code, and refreshToken stays null unless the caller supplies one.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BiliAccessTokenRequestParams(
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("client_secret")
    val clientSecret: String,
    @SerializedName("grant_type")
    val grantType: String = "authorization_code",
    @SerializedName("code")
    val code: String,
    @SerializedName("refresh_token")
    val refreshToken: String? = null,
)
