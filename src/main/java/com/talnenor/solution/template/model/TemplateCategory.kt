/*
 * Category id and name parsed from JSON as a Parcelable; an absent id stays -1.
 */
package com.talnenor.solution.template.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TemplateCategory(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("name") val name: String = ""
): Parcelable
