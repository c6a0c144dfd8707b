package app.decrypt

import app.crypto.AesCipher
import ble.flag.FlagResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
}
