/*
 * Gson model that wraps the single boolean "result" field of a response.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CollectResultData(
    @SerializedName("result") val result: Boolean
)
