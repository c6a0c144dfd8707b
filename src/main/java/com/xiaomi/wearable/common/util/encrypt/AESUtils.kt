/*
 * Encrypts and decrypts strings and files with AES in CBC mode with PKCS5 padding, using the same
 * IV built from initVector for every operation. The string helpers take the key as raw UTF-8 bytes
 * and exchange ciphertext as Base64. encryptFile derives an AES key from a password and stores it
 * in secretKeySpec. It writes that key, wrapped by RSAUtils with an embedded public key, followed
 * by each 1024-byte input chunk as its own length-prefixed ciphertext. decryptFile reads the same
 * layout back, so shortToBytes and its little-endian length read must stay in step.
 */
package com.xiaomi.wearable.common.util.encrypt

import android.annotation.SuppressLint
import android.util.Base64
import android.util.Log
import com.xiaomi.ability.music.utils.RSAUtils
import com.xiaomi.fitness.common.log.Logger
import com.xiaomi.fitness.common.utils.CommonUtil
import com.xiaomi.fitness.common.utils.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets
import java.security.Key
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.Provider
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AESUtils {
    /**
     * Holds the key from the latest encryptFile call, which sets it and reads it straight back; it
     * is shared by every caller of this object.
     */
    var secretKeySpec: SecretKeySpec? = null
    val TAG = AESUtils::class.java.simpleName
    private const val SHA1_PRNG = "SHA1PRNG"
    /**
     * Passed as the key length to deriveKeyInsecurely, and multiplied by 8 (256 bits) for
     * KeyGenerator in fixSmallVersion.
     */
    private const val KEY_SIZE = 32
    private const val CipherMode = "AES/CBC/PKCS5Padding"
    /**
     * Its UTF-8 bytes are the IV for every cipher here; its 16 characters give the 16 bytes
     * AES-CBC needs, so changing its length makes every cipher init throw.
     */
    private const val initVector = "A-16-Byte-String"
    /**
     * Maps the SecureRandom.SHA1PRNG service to a Harmony implementation class by name, so
     * fixSmallVersion can request SHA1PRNG from this provider instead of from the installed ones.
     */
    private class CryptoProvider : Provider("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)") {

        init {
            put("SecureRandom.SHA1PRNG", "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl")
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software")
        }
    }

    /**
     * Returns null for a null seed or when AES or SHA1PRNG is unavailable; the seed is set on the
     * SecureRandom before the KeyGenerator draws from it.
     */
    private fun generateKey(keySeed: ByteArray?): SecretKeySpec? {
        if (keySeed == null) return null
        return try {
            val kgen = KeyGenerator.getInstance("AES")
            val sr = SecureRandom.getInstance("SHA1PRNG")
            sr.setSeed(keySeed)
            kgen.init(KEY_SIZE, sr)
            val skey: Key = kgen.generateKey()
            val raw = skey.encoded
            SecretKeySpec(raw, "AES")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
    }

    @Throws(Exception::class)
    fun desEncrypt(data: String, key: String): String? {
        return desEncrypt(data, key.toByteArray(StandardCharsets.UTF_8))
    }

    @Throws(Exception::class)
    fun desEncrypt(data: String, key: ByteArray?): String? {
        // Reverses encrypt: Base64-decodes data, decrypts with key as the raw AES key and the
        // fixed IV, then decodes as UTF-8. Any failure is caught and gives null, including a key
        // that is not 16, 24 or 32 bytes and bad padding from a wrong key.
        return try {
            val encrypted =
                Base64.decode(data, Base64.DEFAULT)
            val cipher: Cipher = Cipher.getInstance(CipherMode)
            val skeySpec = SecretKeySpec(key, "AES")
            val iv = initVector.toByteArray(StandardCharsets.UTF_8)
            val ivSpec = IvParameterSpec(iv)
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec)
            val original: ByteArray = cipher.doFinal(encrypted)
            String(original, StandardCharsets.UTF_8)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    private fun deriveKeyInsecurely(password: String): SecretKeySpec {
        return SecretKeySpec(
            InsecureSHA1PRNGKeyDerivator.deriveInsecureKey(password.toByteArray(StandardCharsets.UTF_8), KEY_SIZE),
            "AES"
        )
    }

    /**
     * Derives an AES key by seeding SHA1PRNG from the bundled [CryptoProvider].
     */
    @SuppressLint("DeletedProvider")
    @Throws(NoSuchAlgorithmException::class, NoSuchProviderException::class)
    private fun fixSmallVersion(password: String): SecretKeySpec {
        val kgen = KeyGenerator.getInstance("AES")
        // Passing the provider instance selects its SHA1PRNG mapping rather than the platform
        // default.
        val sr = SecureRandom.getInstance(SHA1_PRNG, CryptoProvider())
        sr.setSeed(password.toByteArray(StandardCharsets.UTF_8))
        kgen.init(KEY_SIZE * 8, sr)
        val rkey: ByteArray = kgen.generateKey().encoded
        return SecretKeySpec(rkey, "AES")
    }

    /**
     * Expects encryptFile's layout: a 128-byte RSA-wrapped AES key, then records made of a 2-byte
     * little-endian length and that many ciphertext bytes. Returns false if the key block is
     * shorter or any step throws.
     */
    fun decryptFile(sourceFilePath: String?, targetFilePath: String?): Boolean {
        var cis: CipherInputStream? = null
        var fis: FileInputStream? = null
        var fout: FileOutputStream? = null
        try {
            val inFile = File(sourceFilePath)
            val outFile = File(targetFilePath)
            // Opening the target creates or truncates it before the source is read, so a failed
            // call can leave an empty or partial output file.
            fout = FileOutputStream(outFile)
            val keys = ByteArray(128)
            fis = FileInputStream(inFile)
            if (fis.read(keys) != 128) return false
            // Unwraps the AES key that encryptFile wrapped with the public key.
            val keyDes: ByteArray? = RSAUtils.decryptByPrivateKey(keys, "", 128)
            val iv = initVector.toByteArray(StandardCharsets.UTF_8)
            val ivSpec = IvParameterSpec(iv)
            val desKeySpec = SecretKeySpec(keyDes, "AES")
            val desCipher = Cipher.getInstance(CipherMode)
            // Initialised once; each doFinal below resets the cipher to this key and IV, so each
            // record decrypts on its own, as encryptFile encrypts each chunk on its own.
            desCipher.init(Cipher.DECRYPT_MODE, desKeySpec, ivSpec)
            if (null == desKeySpec.encoded) return false
            val shots = ByteArray(2)
            while (fis.read(shots) != -1) {
                // Length prefix read little-endian: bytes 0x10 0x04 give 1040, the size of one
                // full encrypted 1024-byte chunk.
                val block = ByteArray(CommonUtil.bytes2short(shots, ByteOrder.LITTLE_ENDIAN).toInt())
                val read = fis.read(block, 0, block.size)
                Log.d("ss", "" + read)
                if (read > 0) fout.write(desCipher.doFinal(block, 0, read))
            }
            cis = CipherInputStream(fis, desCipher)
            cis.skip(128)
            val b = ByteArray(1024)
            var i = 0
            while (cis.read(b).also { i = it } != -1) {
                fout.write(b, 0, i)
                fout.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            try {
                fis?.close()
                fout?.close()
                cis?.close()
            } catch (e: IOException) {
                Logger.d(TAG + CommonUtil.getThrowableString(e))
            }
        }
        return true
    }

    /**
     * Writes the RSA-encrypted AES key, then each encrypted block prefixed with its little-endian length.
     */
    fun encryptFile(
        sourceFilePath: String?,
        targetFilePath: String?,
        password: String
    ): Boolean {
        var fis: FileInputStream? = null
        var out: FileOutputStream? = null
        try {
            // With PKCS5 padding, a 1024-byte chunk encrypts to at most 1040 bytes, so every
            // record length fits the 2-byte prefix.
            val data = ByteArray(1024)
            val iv = initVector.toByteArray(StandardCharsets.UTF_8)
            val ivSpec = IvParameterSpec(iv)
            // Stored in the shared field before use, so the field keeps this key even if the rest
            // of the call fails.
            secretKeySpec = deriveKeyInsecurely(password)
            val encrypted: Cipher = Cipher.getInstance(CipherMode)
            encrypted.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec)
            secretKeySpec?.let {
                // Returns false before any file is opened if the key has no encoded form.
                val keyDes: ByteArray = it.encoded ?: return false
                val inFile = File(sourceFilePath)
                val outFile = File(targetFilePath)
                fis = FileInputStream(inFile)
                out = FileOutputStream(outFile)
                // The wrapped key is written before any data, forming the header that decryptFile
                // reads first.
                val encryptKey: ByteArray = RSAUtils.encryptByPublicKey(
                    keyDes, (
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCaVoKfa8xcNfD+az990c55pmaENDcRiP7p3wqAEYdPMUWblXUwkFysnoHgpUooWlvQK/XYLxbzDJJv3bWGiMvaM6vJep6ow/NHAxUXmslm0SLIZTXXNIaHqzFwx6mi3B+cL02QP0YwC3XwBTuScvFeVncRRxWxIuU1sUzUdKCgPwIDAQAB"
                    ), 117
                )
                out!!.write(encryptKey)
                var len = 0
                while (fis!!.read(data).also { len = it } != -1) {
                    // doFinal pads and finishes each chunk separately and resets the cipher to the
                    // same IV: a final 10-byte chunk becomes 16 bytes, and a full 1024-byte chunk
                    // becomes 1040.
                    val result: ByteArray = encrypted.doFinal(data, 0, len)
                    val datalen = result.size
                    // Length first, via shortToBytes, so decryptFile knows how many bytes the
                    // record holds.
                    out!!.write(shortToBytes(datalen.toShort()), 0, 2)
                    out!!.write(result, 0, datalen)
                    out!!.flush()
                }
            }
        } catch (ex: Exception) {
            Logger.d(TAG + CommonUtil.getThrowableString(ex))
            return false
        } finally {
            try {
                fis?.close()
                out?.close()
            } catch (e: IOException) {
                Logger.d(TAG + CommonUtil.getThrowableString(e))
            }
        }
        return true
    }

    /**
     * Low byte first (little-endian): 300 = 0x012C gives [0x2C, 0x01], since the shift moves the
     * high byte down for the second pass. Always returns a 2-byte array despite the nullable type.
     */
    fun shortToBytes(number: Short): ByteArray? {
        var temp = number.toInt()
        val b = ByteArray(2)
        for (i in 0 until 2) {
            b[i] = temp.toByte()
            temp = temp shr 8
        }
        return b
    }

    fun testDecryptFile(
        sourceFilePath: String?,
        targetFilePath: String?,
        key: ByteArray?
    ): Boolean {
        try {
            // Content is expected as the Base64 RSA-wrapped key, a #### marker, then Base64 AES
            // ciphertext.
            val content: String = FileUtils.loadFromFile(sourceFilePath)!!
            val index = content.indexOf("####")
            if (index > -1) {
                val encryptedKey = content.substring(0, index)
                val keyDes: ByteArray? = RSAUtils.decryptByPrivateKey(Base64.decode(encryptedKey, Base64.DEFAULT), "", 128)
                // index + 4 skips the four marker characters; a marker found at 172 starts the
                // ciphertext at 176.
                val content2: String = content.substring(index + 4)
                desEncrypt(content2, keyDes)
            }
        } catch (e: Exception) {
            Logger.d(TAG + CommonUtil.getThrowableString(e))
            return false
        }
        return true
    }

    /**
     * The key string's UTF-8 bytes are the AES key itself, so it must be 16, 24 or 32 bytes;
     * otherwise init throws and null is returned. The Base64 output is what desEncrypt expects to
     * decrypt with the same key.
     */
    @Throws(Exception::class)
    fun encrypt(data: String, key: String): String? {
        return try {
            val cipher = Cipher.getInstance(CipherMode)
            cipher.init(
                Cipher.ENCRYPT_MODE,
                SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES"),
                IvParameterSpec(initVector.toByteArray(StandardCharsets.UTF_8))
            )
            Base64.encodeToString(
                cipher.doFinal(data.toByteArray(StandardCharsets.UTF_8)),
                Base64.DEFAULT
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }
}
