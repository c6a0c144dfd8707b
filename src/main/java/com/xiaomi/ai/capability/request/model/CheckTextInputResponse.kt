package com.xiaomi.ai.capability.request.model

/**
 * 检测结果
 */
data class CheckTextInputResponse(
    val requestId: String?,
    val code:Int,
    val msg: String = "",
    val data: CheckTextInputData?
)
