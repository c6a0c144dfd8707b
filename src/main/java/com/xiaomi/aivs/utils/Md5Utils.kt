/*
 * Hashes a string's UTF-8 bytes with SHA-256, despite the object name, and returns 64 lowercase
 * hex characters.
 */
package com.xiaomi.aivs.utils

import java.security.MessageDigest

object Md5Utils {
    fun sha256(input: String): String {
        val bytes = input.toByteArray()
        val md = MessageDigest.getInstance("SHA-256")
        val digest = md.digest(bytes)
        return digest.fold("") { str, it -> str + "%02x".format(it) }
    }

}
