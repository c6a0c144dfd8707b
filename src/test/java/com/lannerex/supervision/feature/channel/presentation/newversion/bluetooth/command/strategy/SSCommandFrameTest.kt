package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import app.ble.command.BleCommand
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetAutoStandby
import com.lannerex.supervision.feature.channel.presentation.newversion.common.BleCons
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An SS setting goes out as header, business and command code, length, seq, entries, trailer. */
@RunWith(RobolectricTestRunner::class)
class SSCommandFrameTest {

    @Test
    fun commonInfoSettingIsFramedForTheSsLink() {
        val command = BleCommand(SetAutoStandby(1))

        // One entry: its length byte (key plus value), the two-byte key 0x011D, the value.
        val entry = byteArrayOf(3, 0x01, 0x1D, 1)
        val expected = BleCons.headerBytes +
            byteArrayOf(0xC4.toByte(), 0xF2.toByte()) +
            byteArrayOf(0, (entry.size + 1).toByte()) +
            command.seq + entry +
            BleCons.trailerBytes
        assertArrayEquals(expected, command.buildBytes())
        assertEquals(1, command.commandId)
    }
}
