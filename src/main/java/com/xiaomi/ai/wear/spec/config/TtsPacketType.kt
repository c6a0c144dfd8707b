package com.xiaomi.ai.wear.spec.config

/**
 * Position of a text packet in a streamed speech synthesis.
 */
enum class TtsPacketType {
    TEXT_BEGIN,
    TEXT_FOLLOW,
    TEXT_END
}
