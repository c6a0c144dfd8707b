package com.xiaomi.ai.capability.request.fds

import com.google.gson.annotations.SerializedName

/**
 * 初始化文件上传后的响应信息
 */
data class InitFileChunkResponse(
    @SerializedName("uploadToken")
    val uploadToken: String,

    @SerializedName("chunkUrls")
    val chunkUrls: List<ChunkUrl>
)
