/*
 * Loads EC keys from Base64 or raw encodings, signs and verifies with SHA256withECDSA, and
 * converts signatures between the 64-byte raw r||s form and DER. The JCA sign call returns DER. A
 * signature that arrives as raw bytes must pass through rawSignatureToDer before verify, and
 * derSignatureToRaw turns sign's output into the raw form.
 */
package app.security

import android.util.Base64
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

object EcdsaSigner {
    /**
     * 解码Base64编码的私钥
     */
    fun decodePrivateKey(keyEncoded: String): PrivateKey {
        // Decoding throws IllegalArgumentException on malformed Base64 before any key parsing
        // happens.
        val decodedKey = Base64.decode(keyEncoded, Base64.NO_WRAP)
        return parsePrivateKey(decodedKey)
    }
    /**
     * 解析私钥
     */
    fun parsePrivateKey(encoded: ByteArray?) : PrivateKey {
        // PKCS8EncodedKeySpec 解析 EC 私钥
        val keySpec = PKCS8EncodedKeySpec(encoded)
        // generatePrivate throws InvalidKeySpecException if the bytes are not a PKCS#8 EC private
        // key.
        val keyFactory = KeyFactory.getInstance("EC")
        return keyFactory.generatePrivate(keySpec)
    }
    /**
     * 解码Base64编码的公钥
     */
    fun decodePublicKey(keyEncoded: String): PublicKey {
        val decodedKey = Base64.decode(keyEncoded, Base64.NO_WRAP)
        return parsePublicKey(decodedKey)
    }
    /**
     * 解析公钥
     */
    fun parsePublicKey(encoded: ByteArray?) : PublicKey {
        // X509EncodedKeySpec 解析 EC 公钥
        val keySpec = X509EncodedKeySpec(encoded)
        val keyFactory = KeyFactory.getInstance("EC")
        return keyFactory.generatePublic(keySpec)
    }

    // IEEE P1363 格式（R 和 S 两个整数的简单串联）转 DER 格式
    fun rawSignatureToDer(byteArray: ByteArray) : ByteArray {
        // Only two 32-byte integers are accepted: r in bytes 0..31 and s in bytes 32..63.
        if (byteArray.size != 64) throw IllegalArgumentException("RAW-SR签名大小异常")
        val rRaw = byteArray.copyOfRange(0, 32)
        val sRaw = byteArray.copyOfRange(32, 64)
        val rDer = encodeDerInteger(rRaw)
        val sDer = encodeDerInteger(sRaw)
        // DER 组合
        val der = byteArrayOf(
            0x30,
            (rDer.size + sDer.size).toByte()
        ) + rDer + sDer
        return der
    }

    // DER 格式转 IEEE P1363 格式，r 和 s 各补齐为 32 字节
    fun derSignatureToRaw(byteArray: ByteArray) : ByteArray {
        // Assumes short-form lengths. Byte 0 is the SEQUENCE tag, byte 1 its length, byte 2 r's
        // INTEGER tag, and byte 3 r's length.
        val rLen = byteArray[3]
        // s's length follows r's bytes and s's tag, so an rLen of 33 gives index 3+2+33 = 38.
        val sLen = byteArray[3+2+rLen]
        val r = byteArray.copyOfRange(4,4+rLen)
        val s = byteArray.copyOfRange(4+2+rLen,4+2+rLen+sLen)
        // RAW 格式要求 R/S 都是 32 字节
        return toFixed32(r) + toFixed32(s)
    }
    // DER INTEGER 编码
    private fun encodeDerInteger(bytes: ByteArray): ByteArray {
        var start = 0
        // Strips leading zero bytes so the INTEGER is minimal; an all-zero input is kept whole.
        while (start < bytes.size && bytes[start].toInt() and 0xFF == 0) {
            start++
        }
        var trimmed = if (start < bytes.size) {
            bytes.copyOfRange(start, bytes.size)
        } else {
            bytes
        }

        // 如果最高位为 1，需要补 0x00（避免负数）
        if (trimmed[0].toInt() and 0x80 != 0) trimmed = byteArrayOf(0) + trimmed
        return byteArrayOf(0x02, trimmed.size.toByte()) + trimmed
    }
    private fun toFixed32(bytes: ByteArray): ByteArray {
        var start = 0
        while (start < bytes.size && bytes[start].toInt() and 0xFF == 0) {
            start++
        }
        // Drops DER's sign-padding zero byte, so a 33-byte r starting with 0x00 becomes 32 bytes.
        val trimmed = bytes.copyOfRange(start, bytes.size)
        // Shorter values are left-padded with zeros, so a 31-byte r gets one zero in front.
        val diff = 32 - trimmed.size
        val temp = if (trimmed.size < 32 && diff > 0) {
            val tempX = ByteArray(diff)
            for ((ti,x) in tempX.withIndex()) {
                tempX[ti] = 0
            }
            tempX+trimmed
        } else {
            trimmed
        }
        return temp
    }

    /**
     * 使用私钥进行 SHA256withECDSA 签名，返回签名字节数组。
     */
    fun sign(privateKey: PrivateKey, message: ByteArray): ByteArray {
        // A fresh Signature is created on each call, so no signing state carries over between
        // calls.
        val signature = Signature.getInstance("SHA256withECDSA") // 使用通用算法名
        signature.initSign(privateKey)
        signature.update(message)
        return signature.sign()
    }

    /**
     * 使用公钥验证 SHA256withECDSA 签名。
     */
    fun verify(publicKey: PublicKey, message: ByteArray, signed: ByteArray): Boolean {
        val sig = Signature.getInstance("SHA256withECDSA")
        sig.initVerify(publicKey)
        sig.update(message)
        return sig.verify(signed)
    }
}
