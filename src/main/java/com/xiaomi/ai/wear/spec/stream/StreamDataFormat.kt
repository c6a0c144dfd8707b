package com.xiaomi.ai.wear.spec.stream

/**
 * Encoding of the bytes in a stream chunk.
 */
enum class StreamDataFormat {
    PCM,
    OPUS,
    MSBC,
    JPG
}
