/*
 * Wraps one URL string from the JSON key url, and is parcelable so TemplateItem can nest it.
 */
package com.talnenor.solution.template.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UrlModel(
    @SerializedName("url") val url: String = "",
) : Parcelable
