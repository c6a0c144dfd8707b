/*
 * Models a contacts sync payload serialized with kotlinx.serialization under short keys: a
 * formatted time, a mode and a list of users, each with phone entries. Fields marked @Transient
 * stay local and are never written, so after decoding they hold their defaults. Users can be built
 * with a caller-given id, or with a numeric id derived from name and phone data, falling back to a
 * random one.
 */
package com.xiaomi.ai.wear.spec.contacts

import kotlin.random.Random
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The default mode is "sync", and the transient time defaults to "0".
 */
@Serializable
data class UserPhoneInfo(
    @SerialName("t") 
    val timeFormated: String,
    
    @Transient
    val time: String = "0",

    @SerialName("m")
    val mode: String = "sync",

    @SerialName("u")
    val user: List<User>
) {
    /**
     * userId, name, nickName and phoneList are the only fields sent; the rest, including
     * lastModified, are rebuilt from defaults on decode.
     */
    @Serializable
    data class User(
        @SerialName("u")
        val userId: String,

        @SerialName("n")
        val name: String,

        @SerialName("nk")
        val nickName: String? = null,

        @SerialName("pl")
        val phoneList: List<PhoneNumber>,

        @Transient
        val freq: Int = 0,

        @Transient
        val sort: Int = 0,

        @Transient
        val id: Long = 0,

        @Transient
        val displayName: String? = null,

        @Transient
        val photoUri: String? = null,

        @Transient
        val lastModified: Long = System.currentTimeMillis(),

        @Transient
        val isEncrypted: Boolean = false,

        @Transient
        val prefix: String? = null,

        @Transient
        val suffix: String? = null,

        @Transient
        val relation: String? = null,

        @Transient
        val company: String? = null,

        @Transient
        val title: String? = null,
    ) {
        companion object {
            /**
             * The name, stripped of spaces, is folded into a Long with multiplier 31, and overflow
             * wraps. Only the digits of mobile are kept. The String.hashCode of both joined is
             * made non-negative, giving at most 10 digits. For maxLen 12, "12345" becomes
             * "000000012345".
             */
            private fun computeHashId(name: String, mobile: String, maxLen: Int): String {
                val h1 = name.trim().replace(" ", "").fold(0L) { acc, c -> acc * 31 + c.code }
                val mobileDigits = mobile.replace(Regex("[^0-9]"), "")
                val h2 = "$h1$mobileDigits".hashCode().toLong().let { if (it < 0) -it else it }
                val s = h2.toString()
                return if (s.length <= maxLen) s.padStart(maxLen, '0') else s.takeLast(maxLen)
            }

            /**
             * The epoch millis plus a 4-digit random number usually exceed maxLen, so takeLast
             * keeps the random part and the low millis digits.
             */
            private fun generateRandomId(maxLen: Int): String {
                val base = "${System.currentTimeMillis()}${Random.nextInt(1000, 9999)}"
                return if (base.length <= maxLen) base.padStart(maxLen, '0') else base.takeLast(maxLen)
            }

            private fun computeTimedHashId(name: String, mobile: String, maxLen: Int): String {
                val h1 = name.trim().replace(" ", "").fold(0L) { acc, c -> acc * 31 + c.code }
                val mobileDigits = mobile.replace(Regex("[^0-9]"), "")
                // Adding millis % 10000 makes repeated calls with the same name and tail usually
                // give different ids, unlike computeHashId.
                val h2 = "$h1$mobileDigits${System.currentTimeMillis() % 10_000}"
                    .hashCode().toLong().let { if (it < 0) -it else it }
                val s = h2.toString()
                return if (s.length <= maxLen) s.padStart(maxLen, '0') else s.takeLast(maxLen)
            }

            /**
             * The userId defaults to an empty string, so callers that need a real id must pass
             * one.
             */
            fun create(
                name: String,
                phoneList: List<PhoneNumber>,
                nickName: String? = null,
                userId: String = ""
            ): User {
                return User(
                    userId = userId,
                    name = name,
                    nickName = nickName,
                    phoneList = phoneList
                )
            }

            // Prefers a full phone number, then the first entry's tail, else a time-based random id
            fun createWithNumericId(
                name: String,
                phoneList: List<PhoneNumber>,
                nickName: String? = null,
                idLength: Int = 12
            ): User {
                // The second branch runs only when entries exist but all have blank phoneNumber.
                val userId = when {
                    phoneList.any { it.phoneNumber.isNotBlank() } -> {
                        val firstWithNumber = phoneList.first { it.phoneNumber.isNotBlank() }
                        computeHashId(name, firstWithNumber.phoneNumber, idLength)
                    }
                    phoneList.isNotEmpty() -> {
                        val firstPhone = phoneList.first()
                        computeTimedHashId(name, firstPhone.tail, idLength)
                    }
                    else -> {
                        generateRandomId(idLength)
                    }
                }
                return User(
                    userId = userId,
                    name = name,
                    nickName = nickName,
                    phoneList = phoneList
                )
            }
        }

        /**
         * This is the decimal String.hashCode of name, so it may begin with a minus sign.
         */
        val nameHash: String
            get() = name.hashCode().toString()
    }

    /**
     * Only type, tail and seq are sent; phoneNumber is empty after decoding.
     */
    @Serializable
    data class PhoneNumber(
        @SerialName("tp")
        val type: Int,

        @SerialName("tail")
        val tail: String,

        @SerialName("seq")
        val numberSeq: Int, 

        @Transient
        val phoneNumber: String = ""
    ) {
        /**
         * A number shorter than length, including an empty one, comes back whole.
         */
        fun getPhoneSuffix(length: Int = 4): String {
            return if (phoneNumber.length >= length) {
                phoneNumber.takeLast(length)
            } else {
                phoneNumber
            }
        }
    }
}
