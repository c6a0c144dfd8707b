package com.bytedance.jalvivel.internal

import com.google.gson.annotations.SerializedName

/** Status block of a location service response. */
internal data class BaseResp(
    @SerializedName("StatusCode")
    val statusCode: Int?,
    @SerializedName("StatusMessage")
    val statusMessage: String?,
)
