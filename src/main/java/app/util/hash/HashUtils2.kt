/*
 * Computes MD5 digests of strings and byte arrays as lowercase hex, and offers a shared random
 * number source. All state lives in the companion: a lazily created Random with a draw counter,
 * and the hex digit table used by toHexDigest. Each hash call creates a fresh MessageDigest.
 */
package app.util.hash

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Random

class HashUtils2 {

    companion object Md5Hasher {
        private var random: Random? = null
        private var counter = 0

        private val hexDigits = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'
        )

        /**
         * bound must be positive, otherwise Random.nextInt throws.
         */
        fun nextRandomInt(bound: Int): Int {
            if (random == null) {
                random = Random()
            }
            counter = counter + 1
            // Reseed the generator every 100 draws
            if (counter >= 100) {
                random?.setSeed(System.currentTimeMillis())
                counter = 0
            }

            return random?.nextInt(bound) ?: 0
        }

        fun hashString(source: String): String {
            // Encodes with the platform default charset; a missing MD5 provider yields an empty
            // string here.
            return hashBytes(source.toByteArray()) ?: ""
        }

        fun hashBytes(bytes: ByteArray?): String? {
            if (bytes == null) {
                return null
            }
            try {
                val messageDigest = MessageDigest.getInstance("MD5")
                return toHexDigest(bytes, messageDigest)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                return null
            }
        }

        private fun toHexDigest(bytes: ByteArray, messageDigest: MessageDigest): String {
            messageDigest.update(bytes)
            val digest = messageDigest.digest()
            val chars = CharArray(digest.size * 2)
            var index: Int = 0
            for (b in digest) {
                val bt = b.toInt()
                // The mask keeps one nibble: byte 0xA7 gives bt = -89, so the ushr 4 and 0xf step
                // yields 10 ('A') and the second step yields 7, giving "A7".
                chars[index++] = getHexDigits()[bt ushr 4 and 0xf]
                chars[index++] = getHexDigits()[bt and 0xf]
            }
            // The digit table is uppercase, so lowercasing turns "A7" into "a7"; the 16 MD5 bytes
            // give 32 characters.
            return String(chars).lowercase()
        }

        fun getHexDigits(): CharArray {
            return hexDigits
        }
    }
}
