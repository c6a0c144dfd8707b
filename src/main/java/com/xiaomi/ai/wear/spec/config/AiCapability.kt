package com.xiaomi.ai.wear.spec.config

/**
 * Ai function
 * @param enableMultiModal：Is multi-modal
 * @param duplex：Is duplex capability
 * @param enableReminderTTS： Is reminder TTS enabled
 * @param supportInstruction：List of support instructions
 */
data class AiCapability(
    val enableMultiModal: Boolean = false,
    val duplex: Boolean,
    var enableReminderTTS: Boolean = false,
    val supportInstruction: List<String>
)
