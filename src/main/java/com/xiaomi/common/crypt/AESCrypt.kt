/*
 * Runs AES in CBC mode with PKCS5 padding, building a new cipher for every call, so calls share no
 * state.
 */
package com.xiaomi.common.crypt

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** AES/CBC/PKCS5 with the given key and IV, used by the V2 session crypto. */
object AESCrypt {
    fun encrypt(key: ByteArray, iv: ByteArray, data: ByteArray): ByteArray = run(Cipher.ENCRYPT_MODE, key, iv, data)

    fun decrypt(key: ByteArray, iv: ByteArray, data: ByteArray): ByteArray = run(Cipher.DECRYPT_MODE, key, iv, data)

    private fun run(mode: Int, key: ByteArray, iv: ByteArray, data: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // Init throws unless the key is 16, 24 or 32 bytes and the IV is 16 bytes. A wrong key or
        // corrupt data on decrypt makes doFinal throw.
        cipher.init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        return cipher.doFinal(data)
    }
}
