/*
 * Transforms domain strings by XORing their UTF-8 bytes with a fixed key, repeating the key as
 * often as needed. The result is then Base64-encoded without line breaks, and decrypt undoes these
 * steps in reverse order.
 */
package com.xiaomi.ai.capability.utils

import android.util.Base64

/**
 * 域名加密工具类
 * 用于域名的加密解密
 */
object DomainCrypto {

    // 自定义密钥
    private const val SECRET_KEY = "YOUR_SECRET_KEY"

    /**
     * 加密域名
     * @param domain 原始域名
     * @return 加密后的字符串
     */
    fun encrypt(domain: String): String {
        return try {
            val key = SECRET_KEY.toByteArray(Charsets.UTF_8)
            val data = domain.toByteArray(Charsets.UTF_8)

            // XOR 加密
            val encrypted = ByteArray(data.size)
            for (i in data.indices) {
                // The index i % key.size cycles through the key, so with an n-byte key, position n
                // uses key byte 0 again.
                encrypted[i] = (data[i].toInt() xor key[i % key.size].toInt()).toByte()
            }

            // Base64 编码
            Base64.encodeToString(encrypted, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 解密域名
     * @param encrypted 加密后的字符串
     * @return 原始域名
     */
    fun decrypt(encrypted: String): String {
        return try {
            val key = SECRET_KEY.toByteArray(Charsets.UTF_8)

            // Base64 解码
            val data = Base64.decode(encrypted, Base64.NO_WRAP)

            // XOR 解密
            val decrypted = ByteArray(data.size)
            for (i in data.indices) {
                // XOR with the same key byte restores the original byte, so decrypt mirrors
                // encrypt byte for byte.
                decrypted[i] = (data[i].toInt() xor key[i % key.size].toInt()).toByte()
            }

            String(decrypted, Charsets.UTF_8)
        } catch (e: Exception) {
            // Any failure, such as malformed Base64, returns an empty string instead of throwing.
            e.printStackTrace()
            ""
        }
    }
}
