/*
 * Carries one video clip's URI, file path, name, duration, size, dimensions and time added as a
 * Parcelable value whose parceling code @Parcelize generates.
 */
package com.lannerex.supervision.feature.videoeditor.domain.model

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class VideoClip(
    val uri: Uri,
    val name: String,
    val duration: Int,
    val size: Int,
    val width: Int,
    val height: Int,
    val filePath: String,
    val dateAdded: Long,
): Parcelable
