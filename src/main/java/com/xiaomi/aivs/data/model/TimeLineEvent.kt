/*
 * A Gson-mapped record of one timed module call; two fields are renamed for JSON, and @Keep stops
 * shrinking from renaming the class.
 */
package com.xiaomi.aivs.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TimeLineEvent(
    @SerializedName("start_time")
    val startTime: Long,
    val module: String,
    @SerializedName("interface")
    val interfaceName: String,
    val parameters: Map<String, Any>? = null,
    val result: Int = 0,
    val description: String
)
