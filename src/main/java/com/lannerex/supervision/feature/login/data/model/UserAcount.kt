/*
 * Moshi-mapped response envelope for account data: a numeric code, a message, and a nullable
 * payload carrying the user's identity, token and contact fields.
 */
package com.lannerex.supervision.feature.login.data.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class UserAcount(
        @Json(name = "code")
        val code: Int,
        @Json(name = "message")
        val message: String,
        @Json(name = "data")
        val data: IdInfo?
) {
    /**
     * Kept like its enclosing envelope, since the nested payload is also bound by its property
     * names.
     */
    @Keep
    data class IdInfo(
            @Json(name = "userId")
            val userId: String,
            @Json(name = "userName")
            val userName: String,
            @Json(name = "passToken")
            val passToken: String,
            @Json(name = "phone")
            val phone: String,
            @Json(name = "email")
            val email: String,
            @Json(name = "gender")
            val gender: Int
    )
}
