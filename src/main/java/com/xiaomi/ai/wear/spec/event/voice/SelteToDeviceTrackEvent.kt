/*
 * Carries one track event's IDs, property map, name and optional text and byte payloads as an
 * InputAiEvent. Equality and hashing are written out so the byte payload counts by content.
 */
package com.xiaomi.ai.wear.spec.event.voice

import com.xiaomi.ai.wear.spec.event.InputAiEvent

data class SelteToDeviceTrackEvent(
    val eventID: String? = null,
    val dialogID: String? = null,
    val map: Map<String, Any>,
    val eventName: String,
    val trackTip: String? = null,
    val payload: String? = null,
    val contentData: ByteArray? = null
) : InputAiEvent {

    // contentData is compared and hashed by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SelteToDeviceTrackEvent

        if (eventID != other.eventID) return false
        if (dialogID != other.dialogID) return false
        if (map != other.map) return false
        if (eventName != other.eventName) return false
        if (trackTip != other.trackTip) return false
        if (payload != other.payload) return false
        // contentEquals counts two null arrays as equal, and a null array against a non-null one
        // as unequal.
        if (!contentData.contentEquals(other.contentData)) return false

        return true
    }

    override fun hashCode(): Int {
        // Absent nullable fields add 0. Each step multiplies by 31 before adding the next field,
        // in the same field order as equals.
        var result = eventID?.hashCode() ?: 0
        result = 31 * result + (dialogID?.hashCode() ?: 0)
        result = 31 * result + map.hashCode()
        result = 31 * result + eventName.hashCode()
        result = 31 * result + (trackTip?.hashCode() ?: 0)
        result = 31 * result + (payload?.hashCode() ?: 0)
        result = 31 * result + (contentData?.contentHashCode() ?: 0)
        return result
    }
}
