package com.xiaomi.ai.capability.request.model

/**
 * 保存转写各阶段结果的时间等信息
 */
data class Word(
    /**
     * 音频开始的时间戳，单位毫秒
     */
    val offsetMilliseconds: Long,
    /**
     * 段落持续时间，单位毫秒
     */
    val durationMilliseconds: Long,
    /**
     * 当前一段语句转写后的文字内容
     */
    val text: String
)
