/*
 * Serializes commands to bytes, parses them back and asserts on the decoded fields. This covers
 * system Wi-Fi config, nested headset settings, a raw byte payload, and malformed input returning
 * null.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import com.xiaomi.fitness.device.contact.export.DataParser
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Commands go to the glasses as WearPacket bytes; what the glasses read back must be what was set. */
@RunWith(RobolectricTestRunner::class)
class O95CommandPacketTest {

    /**
     * Converts the command's packet to bytes and parses them back; the !! fails the test if
     * parsing yields null.
     */
    private fun roundTrip(command: BaseCommand) =
        DataParser.parsePacket(DataParser.getDataByWearPacket(command.packet))!!

    @Test
    fun systemCommandCarriesItsPayloadTypeAndId() {
        val packet = roundTrip(SetWiFIConfig(SetWiFIConfig.ConfigData.PskData("home", "secret")))
        assertEquals(2, packet.type)
        // A second command built from the same inputs has the parsed packet's id, so packedId is
        // the same for equal inputs.
        assertEquals(SetWiFIConfig(SetWiFIConfig.ConfigData.PskData("home", "secret")).packedId, packet.id)
        val wifi = packet.system.wifiConfig
        assertEquals("home", wifi.basicInfo.ssid)
        // PSK data comes back with authMode 2 and without stub info.
        assertEquals(2, wifi.basicInfo.authMode)
        assertEquals("secret", wifi.pskInfo.password)
        assertNull(wifi.stubInfo)
        assertTrue(packet.hasSystem())
        assertFalse(packet.hasAivs())
    }

    @Test
    fun nestedSettingsAndByteFieldsSurvive() {
        // The constructor arguments land, in order, on wearDetection, volumeAdaptive,
        // preventSoundLeak and musicControl.
        val headset = roundTrip(SetHeadSet(true, false, true, 3)).system.systemSetting.headset
        assertTrue(headset.wearDetection)
        assertFalse(headset.volumeAdaptive)
        assertTrue(headset.preventSoundLeak)
        assertEquals(3, headset.musicControl)

        val mis = roundTrip(SendMisPacket(byteArrayOf(1, 2, 3))).interconnection.misPayload
        assertArrayEquals(byteArrayOf(1, 2, 3), mis.packet)
    }

    @Test
    fun brokenBytesParseToNull() {
        // Malformed bytes make parsePacket return null rather than throw.
        assertNull(DataParser.parsePacket(byteArrayOf(0x0A, 0x05, 0x01)))
    }
}
