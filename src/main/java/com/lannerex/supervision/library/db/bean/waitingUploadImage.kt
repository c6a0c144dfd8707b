/*
 * Holds one image's pull and upload flags as an immutable value.
 */
package com.lannerex.supervision.library.db.bean

import androidx.annotation.Keep

/**
 * Keep preserves it under shrinking; timestamp defaults to 0.
 */
@Keep
data class waitingUploadImage(
    val fileId: String?,
    val imageName: String?,
    val isPulledFromGlasses: Boolean,
    val isUploadedToCloud: Boolean,
    val timestamp: Long = 0
)
