/*
 * Request body holding only a device id, kept intact by @Keep.
 */
package com.lannerex.supervision.feature.videoeditor.data.model

import androidx.annotation.Keep

@Keep
data class LikeOrDislikeRequest(
    var deviceId: String,
)
