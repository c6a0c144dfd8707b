/*
 * Reports an uploaded image's URL and whether the upload succeeded.
 */
package com.lannerex.supervision.feature.profile.data.model

import androidx.annotation.Keep

@Keep
data class UploadImageResult(
    val url: String,
    val success: Boolean
)
