/*
 * Receives the unregistration reply, with the same code, message and untyped ret map shape as
 * RegResult.
 */
package com.lannerex.supervision.library.gtpush.retrofit.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UnRegResult(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("ret")
    val ret: Map<String, Any>
)
