/*
 * Cover image read from JSON as its url, width and height, and passed between Android components
 * as a Parcelable.
 */
package com.talnenor.solution.template.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Cover(
    @SerializedName("url") val url: String = "",
    @SerializedName("width") val width: Int = 0,
    @SerializedName("height") val height: Int = 0
): Parcelable
