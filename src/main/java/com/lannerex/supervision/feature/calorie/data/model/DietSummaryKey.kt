/*
 * One Gson key of a diet summary request, giving granularity, time and offset; statsType defaults
 * to diet_stats_all.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The default offset of 28800 seconds is UTC+8.
 */
@Keep
data class DietSummaryKey(
    @SerializedName("granularity")
    var granularity: String,
    @SerializedName("zone_offset")
    var zoneOffset: Int = 28800,    // 当前为北京时间
    @SerializedName("time")
    var timestamp: Long,
    @SerializedName("stats_type")
    var statsType: String = "diet_stats_all"
)
