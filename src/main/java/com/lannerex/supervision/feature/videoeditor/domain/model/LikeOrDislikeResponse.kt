/*
 * Holds one nullable success flag, defaulting to null; @Keep protects it from shrinking.
 */
package com.lannerex.supervision.feature.videoeditor.domain.model

import androidx.annotation.Keep

@Keep
data class LikeOrDislikeResponse(
    var success: Boolean? = null
)
