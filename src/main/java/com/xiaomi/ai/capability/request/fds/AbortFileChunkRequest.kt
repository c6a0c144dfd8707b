package com.xiaomi.ai.capability.request.fds

import com.google.gson.annotations.SerializedName

/**
 * 停止上传请求已经上传的文件块
 */
data class AbortFileChunkRequest(
    @SerializedName("requestId")
    val requestId: String,

    @SerializedName("userId")
    val userId: Long,

    @SerializedName("uploadToken")
    val uploadToken: String
)
