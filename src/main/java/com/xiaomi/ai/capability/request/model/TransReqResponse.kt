/*
 * Gson maps this reply; the three ids read snake_case JSON keys, and the other fields use their
 * property names.
 */
package com.xiaomi.ai.capability.request.model

import com.google.gson.annotations.SerializedName

/**
 * Only fileId and message are nullable.
 */
data class TransReqResponse(
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("task_id")
    val taskId: String,
    @SerializedName("file_id")
    val fileId: String?,
    val code: Int,
    val message: String?,
    val filePath: String,
    val linkNode: Int = -1,   //链路节点标识 默认为-1
)
