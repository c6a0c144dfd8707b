/*
 * Generates RSA key pairs, exports keys as Base64, runs chunked PKCS#1 encryption and decryption,
 * and signs and verifies with SHA256withRSA. Keys pass between the methods as Base64 text.
 * genKeyPair returns the key objects under "RSAPublicKey" and "RSAPrivateKey", getPublicKey and
 * getPrivateKey encode them, and the remaining methods decode that text back into X.509 public or
 * PKCS#8 private keys. Base64.DEFAULT output contains line breaks, which decoding with the same
 * flag accepts.
 */
package com.xiaomi.ability.music.utils

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.Key
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.HashMap
import javax.crypto.Cipher

object RSAUtils {

    private const val KEY_ALGORITHM = "RSA"

    /**
     * 签名算法
     */
    private const val SIGN_ALGORITHM: String = "SHA256withRSA"

    /**
     * 获取私钥
     *
     * @param keyMap 密钥Map
     * @return 私钥Base64字符串
     */
    fun getPrivateKey(keyMap: Map<String, Any>): String {
        // Expects a map shaped like the result of genKeyPair; a missing entry throws
        // NullPointerException at the !! below.
        val key: Key? = keyMap["RSAPrivateKey"] as Key?
        return Base64.encodeToString(key!!.encoded, Base64.DEFAULT)
    }

    /**
     * 获取公钥
     *
     * @param keyMap 密钥Map
     * @return 公钥Base64字符串
     */
    fun getPublicKey(keyMap: Map<String, Any>): String {
        val key: Key? = keyMap["RSAPublicKey"] as Key?
        return Base64.encodeToString(key!!.encoded, Base64.DEFAULT)
    }

    /**
     * 生成密钥Map
     *
     * @param keySize 密钥长度
     */
    fun genKeyPair(keySize: Int): Map<String, Any> {
        val keyPairGenerator: KeyPairGenerator = KeyPairGenerator.getInstance(KEY_ALGORITHM)
        // keySize is the modulus length in bits and also sets the block limits. With 2048 bits,
        // PKCS#1 encryption takes at most 256 - 11 = 245 bytes per block, and every ciphertext
        // block is exactly 256 bytes.
        keyPairGenerator.initialize(keySize)
        val keyPair: KeyPair = keyPairGenerator.generateKeyPair()
        val publicKey: RSAPublicKey = keyPair.public as RSAPublicKey
        val privateKey: RSAPrivateKey = keyPair.private as RSAPrivateKey
        val keyMap: MutableMap<String, Any> = HashMap<String, Any>(2)
        keyMap.put("RSAPublicKey", publicKey)
        keyMap.put("RSAPrivateKey", privateKey)
        return keyMap
    }

    /**
     * RSA加密
     *
     * @param data            待加密数据
     *
     * @param publicKey       公钥Base64字符串
     *
     * @param maxEncryptBlock 单次加密的最大分块大小
     */
    fun encryptByPublicKey(data: ByteArray, publicKey: String?, maxEncryptBlock: Int): ByteArray {
        // publicKey must be Base64 of an X.509-encoded key, as getPublicKey produces.
        val publicKey: Key = KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
        // Each doFinal processes one independent RSA block, so maxEncryptBlock must not exceed the
        // modulus bytes minus 11.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        val dataSize = data.size
        var totalCount = 0
        val stream = ByteArrayOutputStream()
        // For example, 500 bytes with a block size of 245 are split into chunks of 245, 245 and
        // 10. Each chunk becomes one 256-byte block for a 2048-bit key, so the output is 768
        // bytes. Empty data gives an empty array.
        while (dataSize - totalCount > 0) {
            var curSize = dataSize - totalCount
            val isCopy = curSize > maxEncryptBlock
            if (isCopy) curSize = maxEncryptBlock

            var temp: ByteArray? = null
            temp = if (isCopy) cipher.doFinal(data, totalCount, curSize) else cipher.doFinal(data, totalCount, curSize)
            stream.write(temp, 0, temp.size)
            // On the last chunk, advancing by the full block size moves past dataSize, which ends
            // the loop.
            totalCount += maxEncryptBlock
        }
        val encryptedData = stream.toByteArray()
        stream.close()
        return encryptedData
    }

    /**
     * RSA解密
     *
     * @param encryptedData   已加密数据
     * @param privateKey      私钥(BASE64编码)
     * @param maxDecryptBlock 单次解密的最大分块大小
     */
    fun decryptByPrivateKey(encryptedData: ByteArray, privateKey: String?, maxDecryptBlock: Int): ByteArray {
        // privateKey must be Base64 of a PKCS#8-encoded key, as getPrivateKey produces.
        val privateKey: Key = KeyFactory.getInstance(KEY_ALGORITHM).generatePrivate(PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, privateKey)
        val dataSize = encryptedData.size
        var totalCount = 0
        val stream = ByteArrayOutputStream()
        // maxDecryptBlock should equal the modulus size in bytes so that each slice is one
        // ciphertext block. For example, 768 bytes split into three 256-byte blocks restore the
        // original 500 bytes, and a slice that isn't a whole block fails in doFinal.
        while (dataSize - totalCount > 0) {
            var curSize = dataSize - totalCount
            val isCopy = curSize > maxDecryptBlock
            if (isCopy) curSize = maxDecryptBlock

            var temp: ByteArray? = null
            temp = if (isCopy) cipher.doFinal(encryptedData, totalCount, curSize) else cipher.doFinal(encryptedData, totalCount, curSize)
            stream.write(temp, 0, temp.size)
            totalCount += maxDecryptBlock
        }
        val decryptedData = stream.toByteArray()
        stream.close()
        return decryptedData
    }

    /**
     * RSA签名
     *
     * @param data       待签名数据
     * @param privateKey 私钥(BASE64编码)
     */
    fun sign(data: ByteArray?, privateKey: String?): String {
        // Signs a SHA-256 digest of data. The Base64.DEFAULT result can contain line breaks.
        val keyBytes: ByteArray = Base64.decode(privateKey, Base64.DEFAULT)
        val pkcs8KeySpec: PKCS8EncodedKeySpec = PKCS8EncodedKeySpec(keyBytes)
        val keyFactory: KeyFactory = KeyFactory.getInstance(KEY_ALGORITHM)
        val priKey: PrivateKey = keyFactory.generatePrivate(pkcs8KeySpec)
        val signature: Signature = Signature.getInstance(SIGN_ALGORITHM)
        signature.initSign(priKey)
        signature.update(data)
        return Base64.encodeToString(signature.sign(), Base64.DEFAULT)
    }

    /**
     * 验证签名
     *
     * @param data      待验证数据
     * @param sign      签名数据(BASE64编码)
     * @param publicKey 公钥(BASE64编码)
     */
    fun verify(data: ByteArray?, publicKey: String?, sign: String?): Boolean {
        // The parameter order is data, publicKey, sign, which differs from the order in the doc
        // comment.
        val keyBytes: ByteArray = Base64.decode(publicKey, Base64.DEFAULT)
        val keySpec: X509EncodedKeySpec = X509EncodedKeySpec(keyBytes)
        val keyFactory: KeyFactory = KeyFactory.getInstance(KEY_ALGORITHM)
        val pubKey: PublicKey = keyFactory.generatePublic(keySpec)
        val signature: Signature = Signature.getInstance(SIGN_ALGORITHM)
        signature.initVerify(pubKey)
        signature.update(data)
        // A signature that doesn't match gives false, while key text that can't be decoded throws
        // from the key factory.
        return signature.verify(Base64.decode(sign, Base64.DEFAULT))
    }
}
