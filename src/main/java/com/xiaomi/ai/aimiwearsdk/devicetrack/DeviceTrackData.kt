/*
 * Holds one device track record of version, type and raw payload bytes; equals and hashCode are
 * overridden because a ByteArray property would otherwise be compared by reference.
 */
package com.xiaomi.ai.aimiwearsdk.devicetrack

import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogi

data class DeviceTrackData(
    val version: Int,
    val trackType: Int,
    val payload: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeviceTrackData

        if (version != other.version) return false
        if (trackType != other.trackType) return false
        if (!payload.contentEquals(other.payload)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = version
        result = 31 * result + trackType
        // The payload is hashed by content to match equals, so two records with equal bytes get
        // the same hash.
        result = 31 * result + payload.contentHashCode()
        return result
    }

    override fun toString(): String {
        return try {
            val payloadStr = when {
                payload.isEmpty() -> "payload(size=0, empty)"
                else -> {
                    // Each byte becomes two lowercase hex digits, with negative bytes shown as
                    // their unsigned value, e.g. [1, -85] gives "01ab".
                    val hex = payload.joinToString("") { "%02x".format(it) }
                    "payload(size=${payload.size}, hex=${hex})"
                }
            }
            val result = "DeviceTrackData(version = $version, trackType = $trackType, payloadStr = $payloadStr)"
            // Every toString call also writes the result to the info log; any exception is logged
            // and turned into an empty string.
            aiLogi("DeviceTrackData",  "DeviceTrackData, result = $result")
            result
        } catch(e: Exception) {
            aiLogE("DeviceTrackData",  "DeviceTrackData, e = ${e.message}", e)
            ""
        }
    }
}
