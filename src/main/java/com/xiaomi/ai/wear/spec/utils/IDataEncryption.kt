package com.xiaomi.ai.wear.spec.utils

/** 加密后的数据：AES 密文、IV（Base64）与 RSA 加密的 AES 密钥 */
data class EncryptedData(
    val encryptedData: String,
    val iv: String,
    val encryptedKey: String,
)

/** 上传云端前的数据加密 */
interface IDataEncryption {
    fun <T> encryptData(data: T): EncryptedData

    fun encryptStr(data: String): EncryptedData
}
