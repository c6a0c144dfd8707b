/*
 * Computes MD5 digests of strings, byte arrays and files, either as the raw 16-byte digest or as
 * lowercase hex built by the private bytesToHexString extension. Files are streamed in 1 KB
 * blocks, so their size does not bound memory use. Failures are swallowed: MD5 returns an empty
 * string, and the other methods return null.
 */
package com.xiaomi.fitness.common.utils

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

@Suppress("unused")
object MD5Util {

    @JvmStatic
    fun MD5(content: String): String {
        // Kotlin's toByteArray encodes as UTF-8, so the hash depends on that encoding of the text.
        return MD5(content.toByteArray())
    }

    @JvmStatic
    fun MD5(content: ByteArray?): String {
        return try {
            val messageDigest = MessageDigest.getInstance("MD5")
            messageDigest.update(content)
            messageDigest.digest().bytesToHexString().orEmpty()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            ""
        }
    }

    @JvmStatic
    fun MD5ForBytes(content: String): ByteArray? {
        return try {
            val md5 = MessageDigest.getInstance("MD5")
            md5.update(content.toByteArray())
            md5.digest()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun getFileMD5(file: File): String? {
        return getFileMD5Bytes(file).bytesToHexString()
    }

    @JvmStatic
    fun getFileMD5Bytes(file: File): ByteArray? {
        // A missing path or a directory gives null without opening anything, so getFileMD5 also
        // returns null for it.
        if (!file.isFile) {
            return null
        }
        try {
            val digest = MessageDigest.getInstance("MD5")
            val buffer = ByteArray(1024)
            FileInputStream(file).use { fis ->
                do {
                    val bytesRead = fis.read(buffer, 0, buffer.size)
                    if (bytesRead == -1) break
                    digest.update(buffer, 0, bytesRead)
                } while (true)
            }
            return digest.digest()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun getFileMD5(path: String): String? {
        return getFileMD5Bytes(File(path)).bytesToHexString()
    }

    fun getFileMD5Bytes(start: Int, file: File): ByteArray? {
        if (!file.isFile) {
            return null
        }
        try {
            val digest = MessageDigest.getInstance("MD5")
            var len: Int
            val buffer = ByteArray(1024)
            FileInputStream(file).use { fis ->
                while ((fis.read(buffer, 0, buffer.size).also { len = it }) != -1) {
                    digest.update(buffer, 0, len)
                }
            }
            return digest.digest()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun ByteArray?.bytesToHexString(): String? {
        val stringBuilder = StringBuilder()
        // Null or empty input yields null, not an empty string.
        if (this == null || this.isEmpty()) {
            return null
        }
        for (v in this) {
            // Masking stops sign extension: byte -1 becomes 255 and prints as ff, not ffffffff.
            val vInt: Int = v.toInt() and 0xFF
            val hexStr: String = Integer.toHexString(vInt)
            // Single-digit values get a leading zero, e.g. 10 gives a and is written as 0a, so
            // each byte takes two characters and a digest takes 32.
            if (hexStr.length < 2) {
                stringBuilder.append(0)
            }
            stringBuilder.append(hexStr)
        }
        return stringBuilder.toString()
    }

}
