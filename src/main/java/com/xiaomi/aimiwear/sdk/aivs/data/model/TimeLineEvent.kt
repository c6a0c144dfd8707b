/*
 * Records one timed module call for Gson; start_time and the Kotlin keyword interface map to
 * camelCase property names.
 */
package com.xiaomi.aimiwear.sdk.aivs.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TimeLineEvent(
    @SerializedName("start_time") val startTime: Long,
    val module: String,
    @SerializedName("interface") val interfaceName: String,
    val parameters: Map<String, Any>? = null,
    val result: Int,
    val description: String
)
