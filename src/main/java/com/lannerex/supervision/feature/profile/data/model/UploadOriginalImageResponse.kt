/*
 * Parsed with Gson, whose SerializedName keys bind the file id and filename fields.
 */
package com.lannerex.supervision.feature.profile.data.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class UploadOriginalImageResponse(
    @SerializedName("fileId")
    val fileId: String,
    @SerializedName("filename")
    val filename: String
)
