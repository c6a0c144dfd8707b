package com.xiaomi.ai.wear.spec.config

/**
 * Agent that a conversation is handed to.
 */
enum class AgentType {
    ALIPAY_AQ_HEALTH,
    ENGLISH_TEACHER
}
