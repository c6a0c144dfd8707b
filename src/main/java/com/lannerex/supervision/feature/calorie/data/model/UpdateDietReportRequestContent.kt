/*
 * One diet report entry to upload, identified by sid, dining and time, with its content carried as
 * a string.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * zoneOffset and zoneName default to fixed values, so a caller that omits them sends that zone
 * whatever the device's own time zone is.
 */
@Keep
data class UpdateDietReportRequestContent(
    @SerializedName(
        value = "sid"
    )
    var sid: String,

    @SerializedName(
        "dining"
    )
    var dining: Int,

    @SerializedName(
        "time"
    )
    var timestamp: Long,

    @SerializedName(
        "value"
    )
    var value: String,

    @SerializedName(
        "zone_offset"
    )
    var zoneOffset: Int = 28800,

    @SerializedName(
        "zone_name"
    )
    var zoneName: String = "Asia/Shanghai",

    @SerializedName(
        "update_time"
    )
    var updateTime: Long
)
