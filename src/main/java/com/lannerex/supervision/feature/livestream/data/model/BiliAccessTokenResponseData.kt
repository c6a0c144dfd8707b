/*
 * Token payload inside the response envelope, mapped from snake_case keys; expiresIn holds the raw
 * expires_in number, and scopes may be null.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BiliAccessTokenResponseData(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("expires_in")
    val expiresIn: Long,
    @SerializedName("scopes")
    val scopes: List<String>? = null,
)
