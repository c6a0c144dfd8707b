/*
 * One entry of a delete request: sid, an integer dining code, a time and an optional value string.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeleteDietReportRequestContent(
    @SerializedName("sid")
    var sid: String,
    @SerializedName("dining")
    var dining: Int,
    @SerializedName("time")
    var timestamp: Long,
    @SerializedName("value")
    var value: String?,
)
