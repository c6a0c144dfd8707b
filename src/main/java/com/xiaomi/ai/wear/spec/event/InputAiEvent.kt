package com.xiaomi.ai.wear.spec.event

/**
 * An event that the device or the app hands in to the sdk, named by its eventId.
 */
interface InputAiEvent {
    val eventId: String get() = ""
}
