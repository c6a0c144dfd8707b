/*
 * Derives a 16-byte value from an ECDH shared key's encoded bytes with HMAC-SHA256 HKDF, using a
 * caller-chosen salt, one of two here, and info bytes.
 */
package com.xiaomi.mis.easyconnect.connectflow.auth

import java.security.Key

object HkdfUtils {

    private const val KEY_16_LENGTH = 16
    val HKDF_SALT = "salt:mis.verify".toByteArray()
    val HKDF_COMPARE_SALT = "salt:mis.compare".toByteArray()

    fun hkdf(sharedKey: Key, saltValue: ByteArray, infoExpandBytes: ByteArray): ByteArray {
        val sharedKeyData = sharedKey.encoded
        val pin = Hkdf.fromHmacSha256().extractAndExpand(saltValue, sharedKeyData, infoExpandBytes, KEY_16_LENGTH)
        return pin
    }
}
