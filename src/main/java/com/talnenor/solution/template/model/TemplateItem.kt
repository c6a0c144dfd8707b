/*
 * Holds one template's metadata. Gson maps it from the JSON keys in the annotations, and it is
 * Parcelable so it can travel in a Bundle or Intent. Video info and fragments nest as further
 * model objects.
 */
package com.talnenor.solution.template.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcel code from the constructor properties, so UrlModel and
 * TemplateFragment must be parcelable too. The three var properties can be reassigned after
 * parsing.
 */
@Parcelize
data class TemplateItem(
    @SerializedName("id") val id: Long = -1,
    @SerializedName("title") val title: String = "",
    @SerializedName("duration") val duration: Long = 0,
    @SerializedName("fragment_count") val fragmentCount: Int = 0,
    @SerializedName("md5") val md5: String = "",
    @SerializedName("video_info") val videoInfo: UrlModel? = null,
    @SerializedName("template_tags") val templateTags: String = "",
    @SerializedName("template_type") val templateType: Int = 1,
    @SerializedName("category") val category: String = "",
    @SerializedName("zip_path") var zipPath: String = "",
    @SerializedName("unzip_path") var unZipPath: String = "",

    @SerializedName("fragments") var fragments: List<TemplateFragment> = emptyList(),
) : Parcelable
