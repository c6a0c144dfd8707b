/*
 * Author record that Gson reads from JSON and that can be passed between Android components as a
 * Parcelable.
 */
package com.talnenor.solution.template.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so there is a no-argument constructor, and missing keys leave uid
 * at -1 with empty strings.
 */
@Parcelize
data class Author(
    @SerializedName("uid") val uid: Long = -1,
    @SerializedName("name") val name: String = "",
    @SerializedName("avatar_url") val avatarUrl: String = ""
): Parcelable
