/*
 * Encrypts outgoing data in a hybrid scheme: each call makes a fresh random AES key, encrypts the
 * payload with AES/CBC/PKCS5Padding under a constant IV, then encrypts the Base64 text of that key
 * with an embedded RSA public key. encryptData and encryptDataPhone turn an object into JSON
 * through encryptWithAesStr, while encryptStr encrypts a string directly. Both paths pass the
 * Base64 key string through createAesKey, so the AES key actually used is built from that text
 * rather than the generated bytes.
 */
package com.xiaomi.ability.encrypt

import android.util.Base64
import com.google.gson.Gson
import com.xiaomi.ai.wear.spec.contacts.UserPhoneInfo
import com.xiaomi.ai.wear.spec.utils.EncryptedData
import com.xiaomi.ai.wear.spec.utils.IDataEncryption
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json

/**
 * 数据加密工具类
 * 使用AES/CBC加密数据，并用RSA公钥加密AES密钥
 */
class DataEncryption : IDataEncryption { // Implement IDataEncryption

    /**
     * Used for every data type other than UserPhoneInfo in encryptWithAesStr.
     */
    private val gson = Gson()

    /**
     * encodeDefaults makes properties left at their default values still appear in the
     * UserPhoneInfo JSON.
     */
    private val json = Json { encodeDefaults = true }
    
    /** RSA公钥 */
    private val rsaPublicKey: PublicKey = KeyFactory.getInstance("RSA").generatePublic(
        X509EncodedKeySpec(Base64.decode(
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAh778fvYAFAWlov6JfcUgbJq+q6KUFpHAhUh2HhKsyqEpk/b7F4Njupw+CaO4VOdtmmjThL+qsZGD8UZpZBA+AddE6UcmkXK0EVzGv9qo/AMWQfb0A67RcT19VfSAizrS9WCXga1LoJ6P5c8CnYt/0rt6bnyatS7pMNYVfjhIhaSS4un7nclQ5D3zIOqHTVKq243B1kXKTSmoZGL76B/HlCvzBjA/XPtjqjOAnNVbnUhp1gMF7bJ8kEegMzky6rhNwTgRV9ubJYEkE7Cz5MUYf1bWix9vk0MPQrNK7sHGnaNrL68HyU7vkSHCNJSROVBQ0Ro1TKGDL/NtwePRuVpKXwIDAQAB",
            Base64.NO_WRAP)
        )
    )
    
    // Implement IDataEncryption interface method
    override fun <T> encryptData(data: T): EncryptedData {
        // Delegates so interface callers get the same JSON, then AES, then RSA path as
        // encryptDataPhone.
        return encryptDataPhone(data)
    }

    fun <T> encryptDataPhone(data: T): EncryptedData {
        // 生成AES密钥
        val keyGenerator = KeyGenerator.getInstance("AES")
        val secureRandom = SecureRandom()
        val seed = java.util.UUID.randomUUID().toString().toByteArray(Charsets.UTF_8)
        secureRandom.setSeed(seed)
        // The generated key is 16 bytes, so its Base64 form below is 24 characters, which
        // createAesKey later pads with eight '0' characters.
        keyGenerator.init(128,secureRandom)
        val secretKey = keyGenerator.generateKey()
        val aesKeyBase64 = Base64.encodeToString(secretKey.encoded, Base64.NO_WRAP)

        // 使用AES加密数据
        val encryptedData = encryptWithAesStr(data, aesKeyBase64)

        // 使用RSA加密AES密钥
        val keyBytes = aesKeyBase64.toByteArray(StandardCharsets.UTF_8)
        val rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        rsaCipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey)

        // The RSA input is the 24-byte UTF-8 Base64 text of the key, not the raw key bytes, so
        // rebuilding the AES key from the decrypted value means repeating the padding in
        // createAesKey.
        val encryptedKey = rsaCipher.doFinal(keyBytes)

        // Copies ciphertext and IV from the AES step and replaces its blank key field with the RSA
        // result.
        return EncryptedData(
            encryptedData = encryptedData.encryptedData,
            iv = encryptedData.iv,
            encryptedKey = Base64.encodeToString(encryptedKey, Base64.NO_WRAP)
        )
    }

    // Implement IDataEncryption interface method
    override fun encryptStr(data: String): EncryptedData {
        // 生成AES密钥
        val keyGenerator = KeyGenerator.getInstance("AES")
        val secureRandom = SecureRandom()
        val seed = java.util.UUID.randomUUID().toString().toByteArray(Charsets.UTF_8)
        secureRandom.setSeed(seed)
        keyGenerator.init(128,secureRandom)
        val secretKey = keyGenerator.generateKey()
        val aesKeyBase64 = Base64.encodeToString(secretKey.encoded, Base64.NO_WRAP)

        // 加密字符串
        val dataBytes = data.toByteArray(StandardCharsets.UTF_8)

        // 加密数据
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val keySpec = createAesKey(aesKeyBase64)

        // 使用服务端约定固定的IV
        val iv = SERVER_FIX_IV
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(iv))
        val encryptedBytes = cipher.doFinal(dataBytes)

        // 将IV和加密后的数据Base64编码
        val encryptedData = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
        // Because the IV is constant, this field holds the same text on every call.
        val ivBase64 = Base64.encodeToString(iv, Base64.NO_WRAP)

        // 使用RSA加密AES密钥
        val keyBytes = aesKeyBase64.toByteArray(StandardCharsets.UTF_8)
        val rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        rsaCipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey)
        val encryptedKey = rsaCipher.doFinal(keyBytes)
        aiLogi("=de=", "RSA密钥加密完成")
        return EncryptedData(
            encryptedData = encryptedData,
            iv = ivBase64,
            encryptedKey = Base64.encodeToString(encryptedKey, Base64.NO_WRAP)
        )
    }

    /**
     * 使用AES加密数据
     * @param data 要加密的数据，可以是任意对象
     * @param key Base64编码的AES密钥
     * @return 加密后的数据
     */
    fun <T> encryptWithAesStr(data: T, key: String): EncryptedData {
        // 将对象转换为字符串
        val json = if (data is UserPhoneInfo) {
            // Uses the kotlinx serializer for UserPhoneInfo, so its JSON follows that class's
            // serialization setup instead of Gson's reflection.
            this.json.encodeToString(UserPhoneInfo.serializer(), data)
        } else {
            gson.toJson(data)
        }
        // Logs the plaintext JSON only when LOG_DEBUG is on and a hooker is installed.
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "=de=", "上传云端json: $json")
        }
        val dataBytes = json.toByteArray(StandardCharsets.UTF_8)

        // 使用AES/CBC模式加密数据
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val keySpec = createAesKey(key)

        // 使用服务端约定固定的IV
        val iv: ByteArray = SERVER_FIX_IV

        // 设置IV并加密数据
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(iv))
        // PKCS5 padding rounds the output up to the next 16-byte block, so a 20-byte JSON gives 32
        // bytes of ciphertext and a 32-byte JSON gives 48.
        val encryptedBytes = cipher.doFinal(dataBytes)

        // 将IV和加密后的数据Base64编码
        val encryptedData = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
        val ivBase64 = Base64.encodeToString(iv, Base64.NO_WRAP)

        // The key field is left blank here, and encryptDataPhone fills it after RSA-encrypting the
        // key.
        return EncryptedData(
            encryptedData = encryptedData,
            iv = ivBase64,
            encryptedKey = ""
        )
    }


    
    companion object {
        /**
         * Shared by every encryption call, so the iv field of each result from this class is
         * identical.
         */
        private val SERVER_FIX_IV = byteArrayOf(
            0x12.toByte(), 0xCC.toByte(), 0x24, 0x4, 0xED.toByte(), 0x31, 0x49, 0xF5.toByte(),
            0x43, 0x1C, 0x71, 0x57, 0xA3.toByte(), 0x72, 0x47, 0x58
        )

        /**
         * 将密钥字符串补齐或截断为32个字符后生成AES密钥
         */
        fun createAesKey(key: String?): SecretKeySpec {
            // Example: a 24-character Base64 key gets eight '0' characters appended, giving 32
            // ASCII bytes and therefore a 256-bit AES key.
            var finalKey = key ?: ""
            val sb = StringBuilder(32)
            sb.append(finalKey)
            while (sb.length < 32) {
                sb.append("0")
            }
            if (sb.length > 32) {
                sb.setLength(32)
            }
            finalKey = sb.toString()

            val keyBytes = try {
                // The byte length is 32 only when every character is single-byte in UTF-8, as
                // Base64 text is, and other characters give a longer key.
                finalKey.toByteArray(StandardCharsets.UTF_8)
            } catch (e: Exception) {
                null
            }
            return SecretKeySpec(keyBytes, "AES")
        }
    }
}
