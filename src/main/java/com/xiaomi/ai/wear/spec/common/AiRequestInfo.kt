package com.xiaomi.ai.wear.spec.common

/**
 * Request information
 * @param wakeupPayload: Wake-up payload
 * @param transactionId: The transaction ID of each dialogue
 * @param requestId: Message request id
 */
data class AiRequestInfo(
    val transactionId: String,
    val requestId: String,
    var wakeupPayload: String? = null
)
