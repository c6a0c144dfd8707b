/*
 * Parses raw bytes into a response, and for a BizData command with a non-empty key decrypts the
 * payload with AES-GCM into a business response. The encrypted buffer is a 12-byte IV followed by
 * the body, and shorter buffers yield null. Other commands, or a missing or empty key, return the
 * parsed response unchanged.
 */
package app.decrypt

import app.ble.response.BleResponseFactory
import app.channel.response.EncryptedData2
import app.crypto.AesCipher
import ble2.BleResponse2
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SVCommandType
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import timber.log.Timber

object BizDataDecryptor {
    private const val IV_LENGTH = 12

    private fun decryptBizData(encryptedData: EncryptedData2, key: ByteArray): BleResponse2? {
        val bytesData = encryptedData.encryptedData
        if (bytesData.size < IV_LENGTH) {
            Timber.w("decryptBizData encrypted data is empty. DEVICE_CHANNEL_DECRYPT_FAIL")
            return null
        }

        // For a 40-byte buffer, bytes 0 to 11 become the IV and bytes 12 to 39 the 28-byte body.
        val ivBytes = bytesData.copyOfRange(0, IV_LENGTH)
        val bodyBytes = bytesData.copyOfRange(IV_LENGTH, bytesData.size)

        val decryptedData: ByteArray =
            AesCipher().decryptGcmSafe(ivBytes, bodyBytes, key)

        Timber.d(" decryptedData ：" + decryptedData.toHexStringWithSeparator())

        val bizResponse =
            BleResponseFactory.createBizResponse(decryptedData, encryptedData.flag)
        // An unrecognised decrypted command is only logged, so callers receive null here.
        if (bizResponse == null) {
            Timber.w(" decryptedData ：bizResponse is null DEVICE_CHANNEL_DECRYPT_UNKOWN_CMD ")
        }
        Timber.d(" decryptedData ：bizResponse %s", bizResponse)
        return bizResponse
    }

    fun decodeResponse(bytes: ByteArray, key: ByteArray?): BleResponse2? {
        var bleResponse: BleResponse2? = BleResponseFactory.createResponse(bytes)
        // The cast throws ClassCastException if a BizData payload was not parsed as
        // EncryptedData2.
        if (bleResponse?.payload?.contentEquals(SVCommandType.BizData.commandCode) == true && key != null && key.isNotEmpty()) {
            Timber.d("SV 通信 CommandType.BizData")
            bleResponse = decryptBizData(bleResponse as EncryptedData2, key)
        }
        return bleResponse
    }
}
