/*
 * Chat image output event tagged "show-chat-image"; query, image response and content default to
 * empty strings.
 */
package com.xiaomi.ai.wear.spec.event.operate

data class SelteToChatImageEvent(
    override val eventId: String,
    val query: String = "",
    val imageResponse: String = "",
    val responseContent: String = ""
) : AppOutputEvent("show-chat-image", eventId = eventId)
