/*
 * Pairs a DietSummaryKey with its DietSummary, mapped by Gson from the key and summary JSON
 * fields.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Summary(
    @SerializedName("key")
    var key: DietSummaryKey,
    @SerializedName("summary")
    var summary: DietSummary,
)
