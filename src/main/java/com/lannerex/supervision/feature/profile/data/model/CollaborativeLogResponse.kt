/*
 * Response with a numeric result, a data string and a description.
 */
package com.lannerex.supervision.feature.profile.data.model

import androidx.annotation.Keep

@Keep
data class CollaborativeLogResponse(
    val result: Int,
    val `data`: String,
    val description: String,
)
