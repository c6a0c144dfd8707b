/*
 * Holds one audio format code and its payload bytes.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.record

import androidx.annotation.Keep

@Keep
data class RecordData(
    val audioFormat: Int,
    val audioData: ByteArray
) {
    // 关键：实现 equals() 和 hashCode()
    override fun equals(other: Any?): Boolean {
        // Compares the array by content instead of by reference, so two instances with equal
        // format and equal bytes are equal.
        if (this === other) return true
        if (other !is RecordData) return false

        if (audioFormat != other.audioFormat) return false
        if (!audioData.contentEquals(other.audioData)) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses contentHashCode so that the hash agrees with the content-based equals.
        var result = audioFormat
        result = 31 * result + audioData.contentHashCode()
        return result
    }
}
