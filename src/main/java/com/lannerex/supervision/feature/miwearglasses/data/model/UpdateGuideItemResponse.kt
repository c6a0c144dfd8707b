/*
 * Response with a numeric code, an optional message and an optional string result; Gson maps them
 * by their field names.
 */
package com.lannerex.supervision.feature.miwearglasses.data.model

import androidx.annotation.Keep

@Keep
data class UpdateGuideItemResponse(
    val code: Int,
    val message: String?,
    val result: String?
)
