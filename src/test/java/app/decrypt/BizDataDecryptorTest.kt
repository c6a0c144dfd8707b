package app.decrypt

import app.crypto.AesCipher
import ble.flag.FlagResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import wifi2.WifiApInfo

/** An encrypted SV reply (BizData frame) decodes to its business response under the frame's sequence number. */
@RunWith(RobolectricTestRunner::class)
class BizDataDecryptorTest {

    @Test
    fun encryptedReplyDecodesToBizResponseWithFrameSeq() {
        val key = ByteArray(16) { it.toByte() }
        // Business type 0x0007 (flag reply), body 00.
        val sealed = AesCipher().encryptGcmWithIv(byteArrayOf(0x00, 0x07, 0x00), key)
        val frame = byteArrayOf(0x05, 0x11, sealed.size.toByte()) + sealed

        val response = BizDataDecryptor.decodeResponse(frame, key)

        assertTrue(response is FlagResponse)
        assertTrue((response as FlagResponse).flag17)
        assertEquals(0x05.toByte(), response.flag)
    }

    @Test
    fun longEncryptedReplyDecodes() {
        val key = ByteArray(16) { it.toByte() }
        // Wi-Fi AP reply (type 0x0002) with the longest SSID and passphrase, so the payload is over 127 bytes.
        val ssid = "S".repeat(32)
        val passphrase = "p".repeat(63)
        val body = byteArrayOf(0x00, 0x02, 0x03, 32) + ssid.toByteArray() + byteArrayOf(63) +
            passphrase.toByteArray() + byteArrayOf(4, 192.toByte(), 168.toByte(), 43, 1)
        val sealed = AesCipher().encryptGcmWithIv(body, key)
        val frame = byteArrayOf(0x05, 0x11, sealed.size.toByte()) + sealed

        val response = BizDataDecryptor.decodeResponse(frame, key) as WifiApInfo

        assertEquals(passphrase, response.passphrase)
        assertEquals("192.168.43.1", response.ip)
    }
}
