/*
 * Holds one effect's description as Gson reads it from a JSON descriptor, keyed by the serialized
 * names, and can be passed between Android components as a Parcelable.
 */
package com.talnenor.solution.source.effect

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so a key missing from the JSON keeps its default; need_unzip defaults
 * to true, which sends the fetcher down the unzip branch.
 */
@Parcelize
data class Effect(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("resource_id")
    val resource_id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("uri")
    val uri: String = "",
    @SerializedName("need_unzip")
    val need_unzip: Boolean = true,
    @SerializedName("model_names")
    val model_names: String = "",
    @SerializedName("requirements")
    val requirements: List<String> = ArrayList(),
    @SerializedName("url_list")
    val url_list: List<String> = ArrayList(),
    @SerializedName("extras")
    val extras: String = "",
    @SerializedName("filePath")
    val filePath: String = ""
) : Parcelable
