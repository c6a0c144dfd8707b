/*
 * Gson model for a batch of diet records, carrying a next key, a has-more flag and a nullable
 * record list.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from stripping this class, which Gson fills by reflection.
 */
@Keep
data class DailyDietReport(
    @SerializedName("next_key")
    var nextKey: String,
    @SerializedName("has_more")
    var hasMore: Boolean,
    @SerializedName("diet_records")
    var dietReportList: List<DietReport>?
)
