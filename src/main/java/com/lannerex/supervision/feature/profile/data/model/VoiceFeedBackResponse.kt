/*
 * Holds a voice feedback reply's code, status and an optional map of string pairs.
 */
package com.lannerex.supervision.feature.profile.data.model

import androidx.annotation.Keep

@Keep
data class VoiceFeedBackResponse(
    val code: Int,
    val status: String,
    val result: Map<String, String>?
) {
}
