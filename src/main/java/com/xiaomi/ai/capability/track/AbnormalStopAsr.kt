package com.xiaomi.ai.capability.track

/**
 * <p>
 *  异常停止识别埋点
 * </p>
 */
data class AbnormalStopAsr(
    val batchId: String,
    val dialogId: String,
    val code: Int,
    val reason: String
)
