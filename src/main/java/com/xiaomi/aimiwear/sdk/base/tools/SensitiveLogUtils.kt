/*
 * Encrypts sensitive log values with AES in CBC mode, using one fixed key and IV, and wraps the
 * Base64 ciphertext as ENC[...]. decrypt reverses this. encryptParams and maskAndEncrypt both
 * build on encrypt. getDecryptCommand builds an OpenSSL shell line from the same constants.
 * Failures are logged and returned as marker strings rather than thrown.
 */
package com.xiaomi.aimiwear.sdk.base.tools

import android.util.Base64
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 敏感日志加密工具类
 * 用于加密日志中的敏感信息
 * 
 * 加密方式：使用AES加密，需要专用密钥才能解密
 * 日志样式：ENC[加密后的Base64字符串]
 */
object SensitiveLogUtils {
    
    // 加密密钥（128位）
    private const val SECRET_KEY = "YOUR_AES_KEY_16B"
    
    // 加密初始化向量
    private const val INIT_VECTOR = "YOUR_AES_IV_16B!"
    
    /**
     * 加密敏感信息
     * @param plainText 明文
     * @return 加密后的Base64字符串，格式：ENC[...]
     */
    fun encrypt(plainText: String?): String {
        // Null and empty input both return an empty string, with no ENC[] wrapper.
        if (plainText.isNullOrEmpty()) return ""
        
        return try {
            // PKCS5 padding fills out to 16-byte blocks, so a 5-byte input gives 16 bytes of
            // ciphertext, which is 24 Base64 characters.
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            // toByteArray encodes as UTF-8, and if the key's byte length is not one AES accepts,
            // init throws and the catch below returns the failure marker.
            val keySpec = SecretKeySpec(SECRET_KEY.toByteArray(), "AES")
            val ivSpec = IvParameterSpec(INIT_VECTOR.toByteArray())
            
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
            val encrypted = cipher.doFinal(plainText.toByteArray())
            
            // 返回Base64编码的密文，添加标记
            "ENC[${Base64.encodeToString(encrypted, Base64.NO_WRAP)}]"
        } catch (e: Exception) {
            // Every exception is swallowed here, so callers never see a throw, only the marker
            // text.
            aiLogE("SensitiveLogUtils", "加密失败: ${e.message}", e)
            "[加密失败]"
        }
    }
    
    /**
     * 解密敏感信息
     * @param encryptedText 加密的文本，格式：ENC[...]或纯Base64
     * @return 解密后的明文
     */
    fun decrypt(encryptedText: String?): String {
        if (encryptedText.isNullOrEmpty()) return ""
        
        return try {
            // 处理ENC[]格式
            val cleanText = if (encryptedText.startsWith("ENC[") && encryptedText.endsWith("]")) {
                // Drops the four characters of ENC[ and the closing bracket to leave the Base64
                // body.
                encryptedText.substring(4, encryptedText.length - 1)
            } else {
                encryptedText
            }
            
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val keySpec = SecretKeySpec(SECRET_KEY.toByteArray(), "AES")
            val ivSpec = IvParameterSpec(INIT_VECTOR.toByteArray())
            
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
            // Bad Base64, a wrong key or corrupted data makes decode or doFinal throw, which ends
            // in the marker below.
            val decrypted = cipher.doFinal(Base64.decode(cleanText, Base64.NO_WRAP))
            
            // Kotlin's String(ByteArray) decodes as UTF-8, matching the encoding used in encrypt.
            String(decrypted)
        } catch (e: Exception) {
            aiLogE("SensitiveLogUtils", "解密失败: ${e.message}", e)
            "[解密失败: ${e.message}]"
        }
    }
    
    /**
     * 加密参数（用于日志显示）
     * @param params 原始参数Map
     * @return 脱敏后的参数字符串
     */
    fun encryptParams(params: Map<String, String?>): String {
        // A null value prints as null, while an empty one prints as key= because encrypt returns
        // an empty string.
        return params.map { (key, value) ->
            "$key=${value?.let { encrypt(it) } ?: "null"}"
        }.joinToString(", ")
    }
    
    /**
     * 加密部分敏感内容，保留头部一部分用于定位
     * @param text 原文
     * @param prefixLength 可见长度
     * @return 部分加密后的文本
     */
    fun maskAndEncrypt(text: String, prefixLength: Int = 0): String {
        // With the default prefixLength of 0, the whole text is encrypted, and prefixLength must
        // not be negative or substring throws. For example, "abcdef" with 2 gives "ab" followed by
        // the ENC[] of "cdef".
        if (text.length <= prefixLength) {
            return encrypt(text)
        }
        
        val visible = text.substring(0, prefixLength)
        val toEncrypt = text.substring(prefixLength)
        return "$visible${encrypt(toEncrypt)}"
    }
    
    /**
     * 获取解密命令示例
     * @param encryptedText 加密的文本
     * @return 解密步骤说明
     */
    fun getDecryptCommand(encryptedText: String): String {
        val cleanText = if (encryptedText.startsWith("ENC[") && encryptedText.endsWith("]")) {
            encryptedText.substring(4, encryptedText.length - 1)
        } else {
            encryptedText
        }
        
        // trimMargin cuts each line up to the bar, and xxd -p turns the key and IV into the hex
        // that openssl -K and -iv expect.
        return """
            |# 使用 OpenSSL 解密日志
            |echo "$cleanText" | base64 -d | openssl enc -d -aes-128-cbc -K $(echo -n "$SECRET_KEY" | xxd -p) -iv $(echo -n "$INIT_VECTOR" | xxd -p)
        """.trimMargin()
    }
}
