/*
 * Has the same shape and JSON keys as DailyDietReport, but its list holds DietReportReceived
 * items, and a missing "diet_records" key leaves it null.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DailyDietReportReceived(
    @SerializedName("next_key")
    var nextKey: String,
    @SerializedName("has_more")
    var hasMore: Boolean,
    @SerializedName("diet_records")
    var dietReportList: List<DietReportReceived>?
)
