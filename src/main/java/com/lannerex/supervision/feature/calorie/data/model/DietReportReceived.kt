/*
 * Gson model of a received diet report with the same JSON keys as DietReport, but value is a raw
 * String instead of FoodItemList, sid may be null, and zone fields have no defaults.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DietReportReceived(
    @SerializedName("sid")
    var sid: String?,
    @SerializedName("dining")
    var dining: Int,
    @SerializedName("time")
    var timestamp: Long,
    @SerializedName("value")
    var value: String,
    @SerializedName("zone_offset")
    var zoneOffset: Int,
    @SerializedName("zone_name")
    var zoneName: String,
    @SerializedName("update_time")
    var updateTime: Long,
    @SerializedName("watermark")
    var watermark: Long
)
