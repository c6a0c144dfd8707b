/*
 * Holds the minimum SDK version string and the platform list read from JSON, as a Parcelable.
 */
package com.talnenor.solution.template.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An absent platform key leaves a new empty list rather than null.
 */
@Parcelize
data class Limit(
    @SerializedName("sdk_version_min") val sdkVersionMin: String = "",
    @SerializedName("platform") val platform: ArrayList<String> = arrayListOf()
): Parcelable
