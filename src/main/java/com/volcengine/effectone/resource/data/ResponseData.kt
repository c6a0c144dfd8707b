/*
 * Wraps a JSON response whose "data" key Gson maps to a Data object.
 */
package com.volcengine.effectone.resource.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResponseData (
    @SerializedName("data")
    val data: Data
)
