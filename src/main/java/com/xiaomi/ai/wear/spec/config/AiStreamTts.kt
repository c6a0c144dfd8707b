package com.xiaomi.ai.wear.spec.config

/**
 * Streamed TTS text
 * @param text：Text to be spoken
 */
data class AiStreamTts(
    val text: String,
    val ttsPacketType: TtsPacketType,
)
