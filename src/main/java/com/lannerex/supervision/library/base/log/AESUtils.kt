/*
 * Provides AES/CBC/PKCS5Padding helpers that turn UTF-8 strings into Base64 ciphertext and back,
 * plus a file encryptor that writes a framed encrypted copy of a file. The string methods use the
 * caller's key bytes directly and, unless an IV is passed, the shared initVector, so encrypt and
 * desEncrypt reverse each other for the same key. encryptFile derives its key from a password and
 * keeps it in secretKeySpec. It writes that key, encrypted through RSAUtils, at the start of the
 * output, then appends length-prefixed encrypted chunks. Failures are printed and reported as null
 * or false rather than thrown.
 */
package com.lannerex.supervision.library.base.log

import android.annotation.SuppressLint
import android.util.Base64
import com.xiaomi.ability.music.utils.RSAUtils
import com.xiaomi.wearable.common.util.encrypt.InsecureSHA1PRNGKeyDerivator
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.Provider
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AESUtils {
    private const val KEY_SIZE = 32
    /**
     * Holds the key derived by the latest encryptFile call; each call overwrites it, and it stays
     * null until the first one.
     */
    var secretKeySpec: SecretKeySpec? = null

    val TAG: String = AESUtils::class.java.simpleName

    private const val SHA1_PRNG = "SHA1PRNG"
    private const val CipherMode = "AES/CBC/PKCS5Padding"

    /**
     * Its 16 UTF-8 bytes match the AES block size, which CBC requires of an IV; a different length
     * makes every cipher init below fail.
     */
    private const val initVector = "A-16-Byte-String"

    @Throws(Exception::class)
    fun desEncrypt(data: String, key: String): String? {
        return desEncrypt(data, key.toByteArray(StandardCharsets.UTF_8))
    }


    /**
     * Decodes Base64 data and decrypts it with key, returning the UTF-8 plaintext. The key must be
     * 16, 24 or 32 bytes or init throws. That failure, a null key, bad Base64 and bad padding are
     * all caught, so the caller gets null instead of an exception.
     */
    @Throws(Exception::class)
    fun desEncrypt(data: String, key: ByteArray?): String? {
        var decrypted: String? = null
        try {
            val encrypedPwdBytes = Base64.decode(data, Base64.DEFAULT)
            val cipher = Cipher.getInstance(CipherMode)

            val skeySpec = SecretKeySpec(key, "AES")

            val iv = IvParameterSpec(initVector.toByteArray(StandardCharsets.UTF_8))
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv)
            val original = cipher.doFinal(encrypedPwdBytes)
            decrypted = String(original, StandardCharsets.UTF_8)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return decrypted
    }

    /**
     * Turns the password's UTF-8 bytes into a key of 256 / 8 = 32 bytes through
     * InsecureSHA1PRNGKeyDerivator, giving an AES-256 key.
     */
    private fun deriveKeyInsecurely(password: String): SecretKeySpec {
        return SecretKeySpec(InsecureSHA1PRNGKeyDerivator.deriveInsecureKey(password.toByteArray(StandardCharsets.UTF_8), 256 / 8), "AES")
    }

    @SuppressLint("DeletedProvider")
    @Throws(NoSuchAlgorithmException::class, NoSuchProviderException::class)
    private fun fixSmallVersion(password: String): SecretKeySpec {
        val keyGenerator = KeyGenerator.getInstance("AES")
        val sha1prng: SecureRandom = SecureRandom.getInstance(SHA1_PRNG, CryptoProvider())
        sha1prng.setSeed(password.toByteArray(StandardCharsets.UTF_8))
        keyGenerator.init(256, sha1prng)
        val key = keyGenerator.generateKey()
        return SecretKeySpec(key.encoded, "AES")
    }

    /**
     * use a fixed key seed
     */
    private fun generateKey(keySeed: ByteArray?): SecretKeySpec? {
        if (keySeed != null) {
            try {
                val kgen = KeyGenerator.getInstance("AES")
                val sr = SecureRandom.getInstance("SHA1PRNG")
                sr.setSeed(keySeed)
                kgen.init(KEY_SIZE, sr)
                val key = kgen.generateKey()
                return SecretKeySpec(key.encoded, "AES")
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                return null
            }

        } else {
            return null
        }
    }

    /**
     * Encrypts data with the raw UTF-8 bytes of key and returns the result Base64 encoded.
     */
    @Throws(Exception::class)
    fun encrypt(data: String, key: String): String? {
        // Output uses Base64.DEFAULT, which inserts line breaks, and desEncrypt decodes with the
        // same flag. A key whose UTF-8 length is not 16, 24 or 32 bytes makes init throw, and the
        // method returns null.
        var encrypedValue: String? = null
        try {
            val cipher = Cipher.getInstance(CipherMode)
            val raw = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES")
            cipher.init(Cipher.ENCRYPT_MODE, raw, IvParameterSpec(initVector.toByteArray(StandardCharsets.UTF_8)))
            val encrypted = cipher.doFinal(data.toByteArray(StandardCharsets.UTF_8))
            encrypedValue = Base64.encodeToString(encrypted, Base64.DEFAULT)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return encrypedValue
    }

    /**
     * Works like encrypt but takes the IV from the caller, and its UTF-8 bytes must be exactly 16
     * long; desEncrypt, fixed to initVector, only recovers the first block correctly when iv
     * equals initVector.
     */
    @Throws(Exception::class)
    fun encryptWithIv(data: String, key: String, iv: String): String? {
        var encrypedValue: String? = null
        try {
            val cipher = Cipher.getInstance(CipherMode)
            val raw = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES")
            val ivSpec = IvParameterSpec(iv.toByteArray(StandardCharsets.UTF_8))
            cipher.init(Cipher.ENCRYPT_MODE, raw, ivSpec)
            val encrypted = cipher.doFinal(data.toByteArray(StandardCharsets.UTF_8))
            encrypedValue = Base64.encodeToString(encrypted, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return encrypedValue
    }

    /**
     * Emits the low 16 bits least-significant byte first, for example 1040 (0x0410) becomes [0x10,
     * 0x04]; encryptFile uses this as each chunk's length prefix.
     */
    fun shortToBytes(number: Short): ByteArray? {
        var temp = number
        val bytes = ByteArray(2)
        for (i in bytes.indices) {
            bytes[i] = temp.toByte()
            temp = (temp.toInt() shr 8).toShort() // 向右移8位
        }
        return bytes
    }

    /**
     * Returns true only after the whole source has been written; any exception, such as a missing
     * source file, yields false and can leave a partial target file.
     */
    fun encryptFile(sourceFilePath: String?, targetFilePath: String?, password: String): Boolean {
        var `in`: FileInputStream? = null
        var out: FileOutputStream? = null
        try {
            /**
             * 创建密码器
             */
            val cipher: Cipher
            val bytes = initVector.toByteArray(StandardCharsets.UTF_8)
            val iv = IvParameterSpec(bytes)
            val skeySpec = deriveKeyInsecurely(password)
            // The key is stored before any file is opened, so secretKeySpec changes even when
            // later steps fail.
            secretKeySpec = skeySpec
            cipher = Cipher.getInstance(CipherMode)
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv)
            val encrypedPwdBytes = skeySpec.encoded


            if (encrypedPwdBytes == null) {
                return false
            }
            val inputFile = File(sourceFilePath)
            val outputFile = File(targetFilePath)
            `in` = FileInputStream(inputFile)
            out = FileOutputStream(outputFile)

            // The header is the raw AES key encrypted with the embedded RSA public key; no length
            // prefix is written for it, so a reader has to know its size to find the first chunk.
            out.write(RSAUtils.encryptByPublicKey(encrypedPwdBytes,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCaVoKfa8xcNfD+az990c55pmaENDcRiP7p3wqAEYdPMUWblXUwkFysnoHgpUooWlvQK/XYLxbzDJJv3bWGiMvaM6vJep6ow/NHAxUXmslm0SLIZTXXNIaHqzFwx6mi3B+cL02QP0YwC3XwBTuScvFeVncRRxWxIuU1sUzUdKCgPwIDAQAB", 117))

            //存放加密的内容的字节数组
            val buff = ByteArray(1024)

            var len: Int
            //循环从输入流读取 buffer字节
            while ((`in`.read(buff).also { len = it }) != -1) {
                // doFinal resets the cipher to its initialized state, so each chunk is padded and
                // encrypted on its own from the same IV. A full 1024-byte read gives 1040 bytes,
                // because PKCS5 adds a whole block to input that is a multiple of 16. A final
                // 100-byte read gives 112.
                val encbuff = cipher.doFinal(buff, 0, len)
                val allLen = encbuff.size
                // Each chunk is framed as a 2-byte little-endian length followed by that many
                // ciphertext bytes, so a reader can decrypt chunk by chunk.
                out.write(shortToBytes(allLen.toShort()), 0, 2)
                out.write(encbuff, 0, allLen)
                out.flush()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            try {
                `in`?.close()
                out?.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }

        }
        return true
    }

    private class CryptoProvider : Provider("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)") {
        init {
            put("SecureRandom.SHA1PRNG",
                    "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl")
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software")
        }
    }

}
