/*
 * Output event tagged "tts-stop" with a reason string that has no default.
 */
package com.xiaomi.ai.wear.spec.event.operate

data class SeltetoTTSStopedEvent(
    override val eventId: String,
    val reason: String
) : AppOutputEvent("tts-stop", eventId = eventId)
