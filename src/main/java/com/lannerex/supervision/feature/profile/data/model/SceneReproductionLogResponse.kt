/*
 * Carries a numeric code, a message and a string payload for a scene reproduction log reply.
 */
package com.lannerex.supervision.feature.profile.data.model

import androidx.annotation.Keep

@Keep
data class SceneReproductionLogResponse(
    val code: Int,
    val message: String,
    val data: String
)
