/*
 * Holds the list of Summary entries that Gson fills from the "summaries" JSON key.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DietSummaryResponseResult(
    @SerializedName("summaries")
    var summaries: List<Summary>
)
