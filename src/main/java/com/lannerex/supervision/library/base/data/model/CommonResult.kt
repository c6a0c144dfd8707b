/*
 * Moshi-mapped response envelope pairing a status code and message with an optional boolean
 * payload.
 */
package com.lannerex.supervision.library.base.data.model

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class CommonResult(
    @field:Json(name = "code")
    val code: Int,
    @field:Json(name = "message")
    val message: String,
    @field:Json(name = "data")
    val data : Boolean ?
)
