package com.lannerex.supervision.library.base.data.model

import androidx.annotation.Keep

import com.squareup.moshi.Json

/**
 * Server reply for a legal document (user agreement or privacy policy): its link, version and
 * description; data is null when the server sends none.
 */
@Keep
data class TermsAndPrivacy(
    @field:Json(name = "code")
    val code: Int,
    @field:Json(name = "message")
    val message: String?,
    @field:Json(name = "data")
    val data: TermsAndPrivacyData?
)

@Keep
data class TermsAndPrivacyData(
    @field:Json(name = "url")
    val url: String,
    @field:Json(name = "version")
    val version: String,
    @field:Json(name = "describe")
    val describe: String?
)
