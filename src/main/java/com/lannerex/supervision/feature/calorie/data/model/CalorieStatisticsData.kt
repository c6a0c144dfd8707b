/*
 * Gson maps the JSON "time" field to a nullable timestamp and the "value" field to a double.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CalorieStatisticsData(
    @SerializedName("time")
    var timestamp: Long?,
    @SerializedName("value")
    var value: Double
)
