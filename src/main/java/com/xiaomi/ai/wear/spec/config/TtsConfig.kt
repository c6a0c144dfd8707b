package com.xiaomi.ai.wear.spec.config

/**
 * Optional inside SelteToConfig, where it defaults to null.
 */
data class TtsConfig(
    val toneInfo: String
)
