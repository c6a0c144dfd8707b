package com.xiaomi.ai.wear.spec.event.voice

/**
 * Name of a voice event passed between the device and the sdk.
 */
enum class VoiceEventName {
    START_LISTENING,
    STOP_CAPTURE
}
