package app.beacon

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BeaconParserTest {

    /** Flags item, service data item (0x16) with service 0xFE95, then the local name, zero padded. */
    private fun advertisement(frameControl2: Int, frameControl1: Int = 0x30, tail: ByteArray = ByteArray(0)): ByteArray {
        val serviceData = byteArrayOf(
            0x95.toByte(), 0xFE.toByte(),            // service id, little endian
            frameControl1.toByte(), frameControl2.toByte(), // frame control: withMac, withCapability
            0x4B, 0x12,                              // product id 0x124B
            0x07,                                    // frame counter
            0x01, 0x02, 0x03, 0x04, 0x05, 0x06,      // mac, least significant first
            0x01                                     // capability: connectable
        ) + tail
        val name = "  O95\n".toByteArray()
        return byteArrayOf(0x02, 0x01, 0x06) +
            byteArrayOf((serviceData.size + 1).toByte(), 0x16) + serviceData +
            byteArrayOf((name.size + 1).toByte(), 0x09) + name +
            ByteArray(8)
    }

    @Test
    fun scanRecordGivesProductMacAndName() {
        val record = advertisement(frameControl2 = 0x01 or (5 shl 4))
        val packet = BeaconParser.parseFirstPacket(BeaconData(record))!!

        assertEquals(0x124B, packet.productId)
        assertEquals(7, packet.frameCounter)
        assertEquals("06:05:04:03:02:01", packet.mac)
        assertTrue(packet.isRegistered)
        assertTrue(packet.capability!!.connectable)
        assertEquals(5, packet.frameControl!!.version)
        assertEquals("O95", BeaconParser.readLocalName(record))
    }

    @Test
    fun encryptedRecordKeepsFrameControl() {
        // Encrypted flag set: a 3-byte extended frame counter and, from version 4, a 4-byte MIC.
        val record = advertisement(0x01 or (5 shl 4), frameControl1 = 0x38, tail = byteArrayOf(1, 2, 3, 4, 5, 6, 7))
        val packet = BeaconParser.parseFirstPacket(BeaconData(record))!!

        assertTrue(packet.isRegistered)
        assertEquals(4, packet.messageIntegrityCheck!!.size)
    }

    @Test
    fun otherServiceOrTruncatedRecordGivesNoPacket() {
        val record = advertisement(0x01)
        record[5] = 0x00 // service id 0xFE00
        assertNull(BeaconParser.parseFirstPacket(BeaconData(record)))
        assertNull(BeaconParser.parseFirstPacket(BeaconData(null)))
    }
}
