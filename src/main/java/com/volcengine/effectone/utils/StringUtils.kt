/*
 * Holds stateless string helpers for comparison, MD5 hex digests, file names and extensions, blank
 * checks and minute-and-second offsets from formatted times. No method shares state with another.
 */
package com.volcengine.effectone.utils

import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object StringUtils {
    /**
     * The same reference is equal and one null is unequal. Differing lengths exit early, two
     * Strings use String equality, and other CharSequence types are compared char by char.
     */
    fun contentEquals(first: CharSequence?, second: CharSequence?): Boolean {
        if (first === second) {
            return true
        }
        if (first == null || second == null) {
            return false
        }
        val length = first.length
        if (length != second.length) {
            return false
        }
        if (first is String && second is String) {
            return first == second
        }
        for (i in 0 until length) {
            if (first[i] != second[i]) return false
        }
        return true
    }

    // Drops ".zip" and turns every dash into a path separator.
    fun normalizeZipName(fileName: String): String {
        if (fileName.endsWith(".zip")) {
            // Every ".zip" occurrence is removed, not only the suffix; on a slash separator
            // "face-cute.zip" becomes "face/cute".
            var msg = fileName.replace(".zip", "")
            msg = msg.replace("-", File.separator)
            return msg
        }
        return fileName
    }

    fun md5Hex(text: String): String {
        return try {
            val md = MessageDigest.getInstance("MD5")
            val digest = md.digest(text.toByteArray(Charsets.UTF_8))
            val sb = StringBuffer()
            for (b in digest) {
                // Masking maps signed bytes to 0..255 and the pad keeps two digits each, so the
                // result is 32 lowercase hex characters, or "" if MD5 is unavailable.
                var hex = (b.toInt() and 0xFF).toString(16)
                if (hex.length < 2) hex = "0$hex"
                sb.append(hex)
            }
            sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            ""
        }
    }

    fun getFileExtension(url: String?): String {
        url ?: return ""
        val dotIndex = url.lastIndexOf('.')
        // A dot at index 0 gives "", so ".gitignore" yields "". Any query text stays, so
        // "a.png?x=1" yields "png?x=1".
        return if (dotIndex > 0) url.substring(dotIndex + 1) else ""
    }

    fun isNullOrEmpty(str: CharSequence): Boolean {
        return str.isNull() || str.isEmpty()
    }

    fun Any?.isNull() = this == null

    fun isBlank(s: String?): Boolean {
        if (s == null) return true
        for (c in s) {
            if (!c.isWhitespace()) {
                return false
            }
        }
        return true
    }

    fun md5Hash32(input: String): String {
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(input.toByteArray(Charsets.UTF_8))
        // Signum 1 reads the digest as positive; toString drops leading zeros, so padStart
        // restores the 32 digits.
        val number = BigInteger(1, digest)
        val hex = number.toString(16)
        return hex.padStart(32, '0')
    }

    // Minutes and seconds of the parsed time, in milliseconds.
    fun parseMinutesAndSeconds(
        strTime: String,
        format: String,
        language: Locale = Locale.getDefault()
    ): Int {
        val dateFormat = SimpleDateFormat(format, language)
        val date = dateFormat.parse(strTime)
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Hours are ignored; "03:25" with "mm:ss" gives 3*60000 + 25*1000 = 205000.
        return (calendar[Calendar.MINUTE] * 60000) + (calendar
            .get(Calendar.SECOND) * 1000)
    }
}
