/*
 * Token response envelope whose properties have no annotations, so they rely on matching JSON
 * keys, which @Keep preserves.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep

@Keep
data class BiliAccessTokenResponse(
    val code: Int,
    val message: String,
    val ttl: Int,
    val data: BiliAccessTokenResponseData
)
