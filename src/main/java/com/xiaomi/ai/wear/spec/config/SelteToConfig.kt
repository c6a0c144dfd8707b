/*
 * Groups duplex wait seconds, music provider and optional TTS settings, which default to null.
 */
package com.xiaomi.ai.wear.spec.config

data class SelteToConfig(
    val duplexWaitSeconds: Long,
    val musicCp: MusicCp,
    val ttsConfig: TtsConfig? = null
)
