package com.lannerex.supervision.feature.audioglasses.presentation.tools

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shadows.ShadowLameInterface
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.sin

/** A call recording's two PCM sides are mixed and encoded to MP3 through LameInterface. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLameInterface::class], instrumentedPackages = ["com.brirevan.common.util"])
class AudioConvertHelperTest {

    @Test
    fun callSidesAreMixedAndEncodedToMp3() {
        val dir = File(RecordingHelper.getRecordingDirPath()).apply { mkdirs() }
        // Half a second of 16 kHz mono: a tone on the far side, silence on the near side.
        val tone = ByteBuffer.allocate(16000).order(ByteOrder.LITTLE_ENDIAN)
        repeat(8000) { tone.putShort((8000 * sin(2 * PI * 440 * it / 16000)).toInt().toShort()) }
        File(dir, "call_dn.pcm").writeBytes(tone.array())
        File(dir, "call_up.pcm").writeBytes(ByteArray(16000))

        val mp3 = AudioConvertHelper.convertMergedToMp3("/glasses/call_dn.pcm", "/glasses/call_up.pcm", "Call")!!

        // Each mixed sample is the average of the two sides.
        val mixed = ByteBuffer.wrap(File(RecordingHelper.getTempPcmPath()).readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals(tone.getShort(200) / 2, mixed.getShort(200).toInt())
        assertEquals("Call.MP3", mp3.name)
        val bytes = mp3.readBytes()
        // An MPEG audio frame header opens the file.
        assertTrue(bytes.size > 500 && bytes[0] == 0xFF.toByte() && bytes[1].toInt() and 0xE0 == 0xE0)
    }
}
