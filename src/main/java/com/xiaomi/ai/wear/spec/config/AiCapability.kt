package com.xiaomi.ai.wear.spec.config

/**
 * Ai function
 * @param enableMultiModal：Is multi-modal
 * @param duplex：Is duplex capability
 * @param enableReminderTTS： Is reminder TTS enabled
 * @param supportInstruction：List of support instructions
 * @param supportCall: phone calls by voice
 * @param autoScanQrCodeAvailable: QR codes are scanned without asking
 * @param openWrist: wrist-raise wake-up
 * @param finishedOtaVersion: firmware versions whose update has finished
 */
data class AiCapability(
    val enableMultiModal: Boolean = false,
    val duplex: Boolean = false,
    var enableReminderTTS: Boolean = false,
    val supportInstruction: List<String> = emptyList(),
    val supportCall: Boolean = false,
    val autoScanQrCodeAvailable: Boolean = false,
    val openWrist: Boolean = false,
    val finishedOtaVersion: List<String> = emptyList()
)
