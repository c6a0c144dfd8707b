/*
 * Builds a signed credential header value for one request. buildHeaderValue takes the current time
 * and derives a nonce from it. It then gets from computeSignature an HMAC-SHA256 over a canonical
 * string of parameters, nonce and timestamp, keyed by the service token plus any pass token. Each
 * call yields a fresh nonce and timestamp for the same constructor inputs.
 */
package com.lannerex.supervision.library.net.retrofit

import com.lannerex.supervision.library.base.basecommon.tools.HmacSigner

import timber.log.Timber

import java.math.BigInteger
import java.security.MessageDigest

class CredentialCalculator(
    private val passToken: String,
    private val postParameter: String,
    private val type: HttpType,
    private val serviceToken: String = SERVICE_SECRET,
) {
    fun buildHeaderValue(): String {
        val ts = System.currentTimeMillis()
        // The nonce is the MD5 hex of the time plus a random value from 0 to 10000 inclusive; for
        // example, ts 1000 plus 7 hashes the string "1007".
        val nonce = md5Hex((ts + (NONCE_MIN..NONCE_BOUND).random()).toString())
        return String.format(
            SIGNATURE_TEMPLATE,
            nonce,
            ts,
            computeSignature(nonce, ts.toString())
        )
    }

    private fun md5Hex(source: String): String {
        val digest = MessageDigest.getInstance(DIGEST_ALGORITHM)
        val hashBytes = digest.digest(source.toByteArray(Charsets.UTF_8))
        // Sign 1 keeps the value positive; toString(16) drops leading zeros, which padStart
        // restores to 32 hex digits.
        val bigIntRepresentation = BigInteger(1, hashBytes)
        return bigIntRepresentation
            .toString(16)
            .padStart(32, '0')
    }

    private fun computeSignature(nonce: String = "", timestamp: String = ""): String {
        // Only GET keeps postParameter bare; every other type prefixes it with data=, so a=1 gives
        // data=a=1&nonce=N&timestamp=T. Empty parameters give the same text for both.
        val canonical = if (type == HttpType.Get) {
            if (postParameter.isNotEmpty()) {
                String.format(GET_REQ_TEMPLATE, postParameter, nonce, timestamp)
            } else {
                String.format(GET_REQ_TEMPLATE_WITHOUT_DATA, nonce, timestamp)
            }
        } else {
            if (postParameter.isNotEmpty()) {
                String.format(POST_REQ_TEMPLATE, postParameter, nonce, timestamp)
            } else {
                String.format(POST_REQ_TEMPLATE_WITHOUT_DATA, nonce, timestamp)
            }
        }
        Timber.d("calc signature with text: %s", canonical)
        // An empty pass token leaves the service token alone as the key; otherwise the two strings
        // are concatenated.
        val secret = if (passToken.isEmpty()) {
            serviceToken
        } else {
            "$serviceToken${passToken}"
        }
        return HmacSigner().hmacSha256(secret, canonical)
    }

    companion object {
        private const val SERVICE_SECRET = "YOUR_SERVICE_SECRET"
        private const val GET_REQ_TEMPLATE = "%s&nonce=%s&timestamp=%s"
        private const val GET_REQ_TEMPLATE_WITHOUT_DATA = "nonce=%s&timestamp=%s"
        private const val POST_REQ_TEMPLATE = "data=%s&nonce=%s&timestamp=%s"
        private const val POST_REQ_TEMPLATE_WITHOUT_DATA = "nonce=%s&timestamp=%s"
        private const val SIGNATURE_TEMPLATE = "HEXA1-HMAC-SHA256 nonce=%s, timestamp=%s, signature=%s"
        const val DIGEST_ALGORITHM = "MD5"
        const val NONCE_MIN = 0
        const val NONCE_BOUND = 10000
    }

    enum class HttpType {
        Post, Get
    }
}
