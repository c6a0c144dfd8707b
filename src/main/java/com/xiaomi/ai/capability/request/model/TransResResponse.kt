/*
 * Gson maps this reply; status, fileId and result are nullable, so check them before use.
 */
package com.xiaomi.ai.capability.request.model

import com.google.gson.annotations.SerializedName

/**
 * The three ids read snake_case JSON keys.
 */
data class TransResResponse(
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("task_id")
    val taskId: String,
    @SerializedName("file_id")
    val fileId: String?,
    val code: Int,
    val status: TranscribeStatusType?, //识别状态
    val message: String,
    val result: FastTranscribeResult?
)
