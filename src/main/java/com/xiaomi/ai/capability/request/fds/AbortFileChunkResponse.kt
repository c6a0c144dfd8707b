package com.xiaomi.ai.capability.request.fds

import com.google.gson.annotations.SerializedName

/**
 * 停止上传文件块的响应信息
 */
data class AbortFileChunkResponse(
    @SerializedName("code")
    val code: Int,

    @SerializedName("msg")
    val msg: String
)
