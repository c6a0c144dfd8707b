package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.annotation.Keep

/**
 * Kept as-is by code shrinking, so the class and member names survive. Note that progress is a var
 * yet still part of equals and hashCode.
 */
@Keep
data class RecordingFile(
    val dataLength: Int,                // Data length
    val fileNumber: Int,                // File number
    val fileSize: Long,                 // File size
    val crc32: Long,                    // CRC32 checksum
    val duration: Int,                  // Duration
    val recordingType: Int,             // Recording type
    val encodingFormat: Int,            // Encoding format
    val channelCount: Int,              // Channel count
    val bitDepth: Int,                  // Bit depth
    val sampleRate: Int,                // Sample rate
    val frameLength: Int,               // Frame length
    val frameDurationMs: Int,           // Frame duration (ms)
    val fileNameBytes: ByteArray,       // Raw file name bytes
    val fileName: String,               // Parsed file name
    val leg: Int,                       // Leg identifier: 1-right
    var progress: Float = 0f,           // Progress
    val isExported: Boolean = false,    // Export flag, defaults to false
    val isFailed: Boolean = false,      // Failure flag
    val isSelected: Boolean = false
) {

    /**
     * True only when leg is exactly 1; every other value, including 0, counts as not right.
     */
    val isRightLeg: Boolean
        get() = leg == 1
}
