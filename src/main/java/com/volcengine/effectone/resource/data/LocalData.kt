/*
 * Gson maps the JSON key "version" onto status, and "data" onto Data.
 */
package com.volcengine.effectone.resource.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LocalData(
    @SerializedName("version")
    val status: String,
    @SerializedName("data")
    val data: Data,
)
