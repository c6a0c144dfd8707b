/*
 * Wraps a code and message around an optional Data payload, with JSON keys fixed by Moshi's Json
 * names.
 */
package com.lannerex.supervision.feature.profile.data.model

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class ServiceResult(
    @Json(name = "code")
    val code: Int,
    @Json(name = "message")
    val message: String,
    @Json(name = "data")
    val data: Data?,
)
