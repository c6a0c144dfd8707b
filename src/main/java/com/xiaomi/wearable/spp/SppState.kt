package com.xiaomi.wearable.spp

/**
 * Send state of the SPP V1 transport: IDLE before the channel is prepared, READY to send,
 * WAITING for the rest of a multi-part send.
 */
enum class SppState {
    IDLE,
    READY,
    WAITING
}
