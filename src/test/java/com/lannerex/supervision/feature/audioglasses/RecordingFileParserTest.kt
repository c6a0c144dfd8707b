/*
 * Builds the byte records a recording list is made of and checks that RecordingFileParser reads
 * them in order for the right leg. It also checks that the parser copies each record's fields into
 * the file it returns.
 */
package com.lannerex.supervision.feature.audioglasses

import com.lannerex.supervision.feature.audioglasses.presentation.recording.Leg
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordingFileParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The recording list the glasses send: 63-byte little-endian records, a short tail dropped. */
class RecordingFileParserTest {

    /**
     * Each record is a 63-byte little-endian buffer with 16 header bytes, then 4 single bytes and
     * three ints. The name starts at byte 32, and the unused bytes after it stay zero.
     */
    private fun record(number: Int, size: Int, duration: Int, name: String): ByteArray {
        val buffer = ByteBuffer.allocate(63).order(ByteOrder.LITTLE_ENDIAN)
        buffer.putShort(63).putShort(number.toShort()).putInt(size).putInt(0x1234).putInt(duration)
        buffer.put(2).put(1).put(1).put(16).putInt(16000).putInt(80).putInt(20)
        buffer.put(name.toByteArray())
        return buffer.array()
    }

    @Test
    fun recordsFromTheRightLegAreParsedInOrder() {
        // The input is 2 × 63 + 10 = 136 bytes, so two whole records come out and the 10 bytes at
        // the end add none.
        val bytes = record(1, 4096, 12, "rec_001.opus") + record(2, 8192, 30, "rec_002.opus") + ByteArray(10)
        val files = RecordingFileParser().parseRecords(bytes, Leg.RightLeg)

        assertEquals(listOf("rec_001.opus", "rec_002.opus"), files.map { it.fileName })
        val second = files[1]
        assertEquals(2, second.fileNumber)
        assertEquals(8192L, second.fileSize)
        assertEquals(30, second.duration)
        assertEquals(16000, second.sampleRate)
        assertEquals(1, second.channelCount)
        assertTrue(second.isRightLeg)
    }
}
