/*
 * Holds a single success flag from a response.
 */
package com.lannerex.supervision.feature.profile.data.model

import androidx.annotation.Keep

@Keep
data class FeedbackResult(
    val success:Boolean
)
