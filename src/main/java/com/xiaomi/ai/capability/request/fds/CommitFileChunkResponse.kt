package com.xiaomi.ai.capability.request.fds

import com.google.gson.annotations.SerializedName

/**
 * 通知上传完成文件块后的响应信息
 */
data class CommitFileChunkResponse(
    @SerializedName("code")
    val code: Int,

    @SerializedName("msg")
    val msg: String,

    @SerializedName("fileId")
    val fileId: String,

    @SerializedName("httpsUrl")
    val httpsUrl: String,

    @SerializedName("httpUrl")
    val httpUrl: String
)
