package com.xiaomi.ai.capability.request.model

/**
 * 文本检测参数
 */
data class CheckTextInputParams(
    val domain: String,                 // 域标识
    val query: String,                  // 待检测文本
    val isLlm: Boolean,                 // 是否为大模型生成的文本
    val toSpeak: String                 // 需要被审核的文本
)
