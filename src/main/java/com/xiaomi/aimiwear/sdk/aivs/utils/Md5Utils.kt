/*
 * Hashes the string's UTF-8 bytes with SHA-256 and returns the digest as 64 lowercase hex
 * characters.
 */
package com.xiaomi.aimiwear.sdk.aivs.utils

import java.security.MessageDigest

object Md5Utils {
    fun sha256(input: String): String {
        var hash : String = ""
        val inputBytes = input.toByteArray(Charsets.UTF_8)
        MessageDigest.getInstance("SHA-256").digest(inputBytes).forEach { byte ->
            hash += "%02x".format(byte)
        }
        return hash
    }
}
