/*
 * Gson serializes these fields under snake_case keys such as request_id, and result is sent as one
 * plain string.
 */
package com.xiaomi.ai.capability.request.model

import com.google.gson.annotations.SerializedName

data class LlmPolishRequest(
    @SerializedName("request_id") val requestId: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("app_id") val appId: String,
    @SerializedName("channel") val channel: String,
    @SerializedName("result") val result: String /* 传String */
)
