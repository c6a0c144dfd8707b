/*
 * Receives the registration reply: a numeric code and a message, plus ret, an untyped JSON object
 * read into a map.
 */
package com.lannerex.supervision.library.gtpush.retrofit.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RegResult(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("ret")
    val ret: Map<String, Any>
)
