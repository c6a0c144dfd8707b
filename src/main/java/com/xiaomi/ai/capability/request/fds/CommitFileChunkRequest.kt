package com.xiaomi.ai.capability.request.fds

import com.google.gson.annotations.SerializedName

/**
 * 通知接口已经上传完成所有的文件块
 */
data class CommitFileChunkRequest(
    @SerializedName("requestId")
    val requestId: String,

    @SerializedName("userId")
    val userId: Long,

    @SerializedName("uploadToken")
    val uploadToken: String,

    @SerializedName("parts")
    val parts: List<PartInfo>
)
