/*
 * Query sent to fetch diet reports; Gson writes each property under its annotated snake_case key,
 * and limit and reverse default to 50 and false when omitted.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetDietReportRequestParams(
    @SerializedName("dining")
    var dining: Int,
    @SerializedName("limit")
    var limit: Int = 50,
    @SerializedName("start_time")
    var startTime: Long,
    @SerializedName("end_time")
    var endTime: Long,
    @SerializedName("reverse")
    var reverse: Boolean = false,
    @SerializedName("next_key")
    var nextKey: String,
)
