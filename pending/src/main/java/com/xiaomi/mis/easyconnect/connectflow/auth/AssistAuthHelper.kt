/*
 * Holds one elliptic-curve key pair per instance and derives an ECDH shared key from a peer's
 * public key. init must run first: until then, publicKey and the private-key getter log an error
 * and return null, and createSharedKey returns null. createSharedKey caches its result so
 * getSharedKey can return it later. getSha256SecurityCode hashes the encoded public key followed
 * by a random value.
 */
package com.xiaomi.mis.easyconnect.connectflow.auth

import com.xiaomi.mis.easyconnect.utils.HashUtils
import com.xiaomi.mis.easyconnect.utils.MisDigestUtils
import com.xiaomi.mis.sdk_common.logger.MisLogger
import java.nio.ByteBuffer
import java.security.Key
import java.security.KeyPair
import java.security.PrivateKey
import java.security.PublicKey
import java.util.concurrent.atomic.AtomicBoolean

class AssistAuthHelper{

    private var keyPair:KeyPair? = null
    private var sessionKey = 0
    /**
     * Set once by the first init call and never reset, so key generation happens at most once per
     * instance.
     */
    private val atomicInited = AtomicBoolean(false)

    /**
     * Null until createSharedKey succeeds; each later call replaces it, with null if key agreement
     * fails.
     */
    private var sharedKey: Key? = null

     fun getSharedKey():Key?{
         return sharedKey
     }

    private val privateKey: PrivateKey?
        get() {
            var currentPrivateKey: PrivateKey? = null
            if (atomicInited.get()) {
                if (keyPair != null) {
                    currentPrivateKey = keyPair!!.private
                } else {
                    MisLogger.e("NearbyConnect", "getPrivateKey error, check it")
                }
            } else {
                MisLogger.e("NearbyConnect", "getPrivateKey error: not inited")
            }
            return currentPrivateKey
        }

    fun createSharedKey(peerPublicKey: PublicKey): Key? {
        // Returns before touching sharedKey when the helper is not inited or has no key pair, so
        // an earlier shared key is kept.
        val privateKey: PrivateKey = this.privateKey ?: return null
        sharedKey = SecurityUtils.generateSharedKey(peerPublicKey, privateKey)
        return sharedKey
    }

    val publicKey: PublicKey?
        get() {
            var currentPublicKey: PublicKey? = null
            if (atomicInited.get()) {
                if (keyPair != null) {
                    currentPublicKey = keyPair!!.public
                } else {
                    MisLogger.e("NearbyConnect", "getPublicKey error, check it")
                }
            } else {
                MisLogger.e("NearbyConnect", "getPublicKey error: not inited")
            }
            return currentPublicKey
        }

    fun getSha256SecurityCode(publicKey: PublicKey?,random: ByteArray): ByteArray? {

        var securityCode: ByteArray? = null
        // A null key or a key with no encoding skips the hash and returns null.
        publicKey?.encoded?.let {
            val keyData = it
            // The buffer is exactly key length plus random length, so array() yields the key bytes
            // then the random bytes with no trailing zeros.
            val byteBuffer = ByteBuffer.allocate(keyData.size + random.size)
            byteBuffer.put(keyData)
            byteBuffer.put(random)
            securityCode = MisDigestUtils.get(byteBuffer.array(), "SHA-256")
            MisLogger.d("NearbyConnect", "getSha256SecurityCode securityCode: " + HashUtils.toHexString(securityCode, ""))
        }
        return securityCode
    }

    fun init() {
        // The flag flips before generation, so if generateKeyPair returns null, later init calls
        // are still ignored and the key getters take their "check it" error path.
        if (atomicInited.compareAndSet(false, true)) {
            keyPair = SecurityUtils.generateKeyPair()
        } else {
            MisLogger.w("NearbyConnect", "init ignore, is already inited")
        }
    }

}
