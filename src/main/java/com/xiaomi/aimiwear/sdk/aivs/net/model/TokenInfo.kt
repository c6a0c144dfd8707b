/*
 * Holds an access token with its refresh token, open id, MAC key, algorithm and two times; @Keep
 * protects it from code shrinking.
 */
package com.xiaomi.aimiwear.sdk.aivs.net.model

import androidx.annotation.Keep

@Keep
data class TokenInfo(
    val accessToken: String,
    val refreshToken: String,
    val openId: String,
    val expireTime: Long,
    val lastRefreshTime: Long,
    val macKey: String,
    val macAlgorithm: String
)
