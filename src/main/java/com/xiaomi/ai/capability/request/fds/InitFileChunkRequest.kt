package com.xiaomi.ai.capability.request.fds

import com.google.gson.annotations.SerializedName

/**
 * 初始化文件上传请求
 */
data class InitFileChunkRequest(
    @SerializedName("requestId")
    val requestId: String,

    @SerializedName("userId")
    val userId: Long,

    @SerializedName("chunkCount")
    val chunkCount: Int,

    @SerializedName("path")
    val path: String
)
