package com.xiaomi.ai.capability.request.fds

import com.google.gson.annotations.SerializedName

/**
 * 初始化上传一小块文件的响应信息
 */
data class ChunkUrl(
    @SerializedName("partNumber")
    val partNumber: Int,

    @SerializedName("presignedUrl")
    val presignedUrl: String,

    @SerializedName("expireAt")
    val expireAt: Long
)
