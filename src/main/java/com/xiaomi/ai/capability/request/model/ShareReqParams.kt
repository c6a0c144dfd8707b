package com.xiaomi.ai.capability.request.model

/**
 * Share payload; every field is non-null, so empty values are passed as empty strings or lists.
 */
data class ShareReqParams(
    //原文
    val transcribeText : String,
    //AI摘要
    val summaryText : String,
    //图片
    val picUrls : List<String>,
    //文件id
    val fileId : String,
    //语音时长
    val audioDuration : Long
)
