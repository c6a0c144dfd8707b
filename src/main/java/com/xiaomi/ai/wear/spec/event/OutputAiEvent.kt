package com.xiaomi.ai.wear.spec.event

/**
 * An event that the sdk sends out to the device or the app, named by its eventId.
 */
interface OutputAiEvent {
    val eventId: String get() = ""
}
