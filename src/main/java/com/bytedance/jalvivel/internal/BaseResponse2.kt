/*
 * Holds a status code and an optional message, read by Gson from the StatusCode and StatusMessage
 * JSON fields.
 */
package com.bytedance.jalvivel.internal

import com.google.gson.annotations.SerializedName

data class BaseResponse2(
    @SerializedName("StatusCode")
    val code: Int,
    @SerializedName("StatusMessage")
    val message: String?,
) {
    override fun toString(): String = "BaseResp(StatusCode=$code, StatusMessage=$message)"
}
