/*
 * Gson model of one diet report; each JSON key is fixed by @SerializedName, so renaming a property
 * leaves the JSON unchanged.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Default zoneOffset 28800 seconds equals 8 hours, matching the default zoneName Asia/Shanghai.
 */
@Keep
data class DietReport(
    @SerializedName("sid")
    var sid: String,
    @SerializedName("dining")
    var dining: Int,
    @SerializedName("time")
    var timestamp: Long,
    @SerializedName("value")
    var value: FoodItemList,
    @SerializedName("zone_offset")
    var zoneOffset: Int = 28800,  // 当前为北京时间
    @SerializedName("zone_name")
    var zoneName: String = "Asia/Shanghai",  // 当前为北京时间
    @SerializedName("update_time")
    var updateTime: Long,
    @SerializedName("watermark")
    var watermark: Long
)
