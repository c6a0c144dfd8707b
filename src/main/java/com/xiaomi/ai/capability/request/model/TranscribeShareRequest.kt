/*
 * Request body for sharing a transcription result; Gson writes each property under the snake_case
 * JSON key given by its SerializedName.
 */
package com.xiaomi.ai.capability.request.model

import com.google.gson.annotations.SerializedName

/**
 * picUrls is written as a JSON array under the singular key pic_url.
 */
data class TranscribeShareRequest(
    @SerializedName("request_id") val requestId: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("app_id") val appId: String,
    @SerializedName("transcribe_text") val transcribeText: String,
    @SerializedName("summary_text") val summaryText: String,
    @SerializedName("pic_url") val picUrls: List<String>,
    @SerializedName("file_id") val fileId: String,
    @SerializedName("audio_duration") val audioDuration: Long,
)
