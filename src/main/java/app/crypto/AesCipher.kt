/*
 * Wraps the standard javax.crypto Cipher for AES in CTR and GCM modes. Each method builds a fresh
 * Cipher, key spec and IV spec on every call, so no state is shared between calls. The whole token
 * array is used as the key, so its length must be a valid AES key size. encryptGcmWithIv lets the
 * provider choose the IV and returns it in front of the ciphertext, while the other methods take
 * the IV from the caller.
 */
package app.crypto

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesCipher {
    
    fun encryptCtr(plainData: ByteArray, iv: ByteArray, token: ByteArray): ByteArray {
        // With CTR and NoPadding the output is as long as the input, so 5 plaintext bytes give 5
        // ciphertext bytes.
        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
        val keySpec = SecretKeySpec(token, 0, token.size, "AES")
        val ivSpec = IvParameterSpec(iv)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
        return cipher.doFinal(plainData)
    }

    fun decryptCtr(encryptedData: ByteArray, iv: ByteArray, token: ByteArray): ByteArray {
        val keySpec = SecretKeySpec(token, 0, token.size, "AES")
        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
        val ivSpec = IvParameterSpec(iv)
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
        return cipher.doFinal(encryptedData)
    }

    fun encryptGcm(plainData: ByteArray, iv: ByteArray, token: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val keySpec = SecretKeySpec(token, 0, token.size, "AES")
        val ivSpec = IvParameterSpec(iv)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
        return cipher.doFinal(plainData)
    }

    fun encryptGcmWithIv(plainData: ByteArray, token: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val keySpec = SecretKeySpec(token, 0, token.size, "AES")
        cipher.init(Cipher.ENCRYPT_MODE, keySpec)
        val encryptedData = cipher.doFinal(plainData)
        // The IV chosen by the provider is placed before the ciphertext, which ends with the GCM
        // tag. A reader must split the IV off and pass it separately to decryptGcmSafe.
        return cipher.iv + encryptedData
    }

    fun decryptGcmSafe(iv: ByteArray, encryptedData: ByteArray, token: ByteArray): ByteArray {
        return try {
            val keySpec = SecretKeySpec(token, 0, token.size, "AES")
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val ivSpec = IvParameterSpec(iv)
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
            cipher.doFinal(encryptedData)
        } catch (e: Exception) {
            ByteArray(0)
        }
    }
}
