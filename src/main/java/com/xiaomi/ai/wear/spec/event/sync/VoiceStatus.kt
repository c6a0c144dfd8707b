package com.xiaomi.ai.wear.spec.event.sync

/**
 * Voice-assistant state synced between the device and the sdk.
 */
enum class VoiceStatus {
    RECORDING,
    STANDBY,
    STANDBY_CP,
    STANDBY_IMMERSIVE,
    VOICE_FEEDBACK,
    VOICE_IDLE,
    WAKE_UP
}
