/*
 * Wraps the crypto used in pairing: secp256r1 key pairs and ECDH agreement through Bouncy Castle,
 * X.509 public key decoding, AES-GCM encryption and decryption, and 8-byte random values. Every
 * method except getRandomValue catches exceptions, logs them and returns null. encryptAesGcm
 * returns the IV followed by the ciphertext and tag, and decryptAesGcm reads exactly that layout,
 * taking the first 12 bytes as the IV.
 */
package com.xiaomi.mis.easyconnect.connectflow.auth

import com.xiaomi.mis.sdk_common.logger.MisLogger
import java.security.Key
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.jce.ECNamedCurveTable
import org.bouncycastle.jce.provider.BouncyCastleProvider

object SecurityUtils {
    /**
     * This one provider instance is passed directly to the agreement and key generator lookups;
     * generateKeyPair also installs it globally when no "BC" provider is registered.
     */
    private val bc = BouncyCastleProvider()

    private const val ALGORITHM_ECDH = "ECDH"
    private const val ALGORITHM_AES = "AES"

    private const val AES_GCM_IV_LENGTH = 12
    /**
     * GCM authentication tag length in bits, meaning a 16-byte tag appended to every ciphertext.
     */
    private const val AES_GCM_SIZE = 128


    private const val EC_NAME = "secp256r1"


    fun encryptAesGcm(input: ByteArray,key: ByteArray): ByteArray? {
        try {
            // The key must be a valid AES length (16, 24 or 32 bytes); HkdfUtils output is 16. Any
            // other length makes Cipher.init throw, which ends in null.
            val keySpec = SecretKeySpec(key, "AES/GCM/NoPadding")
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // No IV is supplied, so the provider generates a fresh random one for each call, read
            // back through cipher.iv.
            cipher.init(Cipher.ENCRYPT_MODE, keySpec)
            val iv = cipher.iv
            val cipherText = cipher.doFinal(input)
            // With a 12-byte IV, a 5-byte input gives 21 bytes of ciphertext and tag, so 33 bytes
            // in total.
            val result = ByteArray(iv.size + cipherText.size)
            System.arraycopy(iv, 0, result, 0, iv.size)
            System.arraycopy(cipherText, 0, result, iv.size, cipherText.size)
            return result
        } catch (e: Exception) {
            MisLogger.e("NearbyConnect", "encryptAesGcm e: " + e.message, e)
        }
        return null
    }

    fun decryptAesGcm(input: ByteArray, key: ByteArray): ByteArray? {
        try {
            // The IV comes from the first 12 bytes and the rest is ciphertext with tag. A 33-byte
            // input decrypts 21 bytes to 5 bytes of plaintext. Input shorter than 12 bytes, a
            // wrong key or an altered byte throws and returns null.
            val spec = GCMParameterSpec(AES_GCM_SIZE , input, 0, AES_GCM_IV_LENGTH)
            val keySpec = SecretKeySpec(key, "AES/GCM/NoPadding")
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, spec)
            return cipher.doFinal(input, AES_GCM_IV_LENGTH, input.size - AES_GCM_IV_LENGTH)
        } catch (e: Exception) {
            MisLogger.e("NearbyConnect", "decryptAesGcm e: " + e.message, e)
        }
        return null
    }

    fun generateSharedKey(publicKey: PublicKey, privateKey: PrivateKey): Key? {
        var key: Key? = null
        try {
            // Two-party agreement: one phase with the peer's public key, marked as the last phase,
            // then the secret is produced as a key.
            val keyAgreement = KeyAgreement.getInstance(ALGORITHM_ECDH, bc)
            keyAgreement.init(privateKey)
            keyAgreement.doPhase(publicKey, true)
            key = keyAgreement.generateSecret(ALGORITHM_ECDH)
        } catch (e: Exception) {
            MisLogger.e("NearbyConnect", "generateSharedKey error: " + e.message, e)
        }
        return key
    }

    /**
     * Generate key pair
     * @return KeyPair
     */
    fun generateKeyPair(): KeyPair? {
        var keyPair: KeyPair? = null
        try {
            // The provider is added only when absent, so repeated calls do not register it twice.
            if (Security.getProvider("BC") == null) {
                Security.addProvider(bc)
            }
            val kpg = KeyPairGenerator.getInstance(ALGORITHM_ECDH, bc)
            val ecSpec = ECNamedCurveTable.getParameterSpec(EC_NAME)
            // A fresh SecureRandom seeds each pair, so every call yields a different key pair on
            // the named curve.
            kpg.initialize(ecSpec, SecureRandom())
            keyPair = kpg.generateKeyPair()
        } catch (e: Exception) {
            MisLogger.i("Sdkxxx", "generateKeyPair error: " + e.message, e)
        }
        return keyPair

    }

    fun decodedPublicKey(bytes: ByteArray): PublicKey? {

        val bouncyCastle = BouncyCastleProvider()
        // Expects X.509 SubjectPublicKeyInfo bytes, the same format PublicKey.encoded produces, so
        // a peer key sent as encoded bytes can be rebuilt here; malformed bytes log and return
        // null.
        val x509KeySpec = X509EncodedKeySpec(bytes)
        var deviceCardPublicKey: PublicKey? = null
        try {
            val keyFactory = KeyFactory.getInstance("ECDH", bouncyCastle)
            deviceCardPublicKey = keyFactory.generatePublic(x509KeySpec)
        } catch (e: Exception) {
            MisLogger.i("NearbyConnect", "decodedPublicKey error: " + e.message, e)
        }
        return deviceCardPublicKey
    }

    fun getRandomValue(): ByteArray {
        val random = SecureRandom()
        // Always 8 bytes, drawn from a new SecureRandom on every call.
        val bytes = ByteArray(8)
        random.nextBytes(bytes)
        return bytes
    }

}
