/*
 * Gson model for a GPS fix, mapped from capitalized JSON keys, with an Int timestamp.
 */
package com.bytedance.jalvivel.internal

import com.google.gson.annotations.SerializedName

internal data class GPS(
    @SerializedName("Latitude")
    val Latitude: Double,
    @SerializedName("Longitude")
    val Longitude: Double,
    @SerializedName("Timestamp")
    val Timestamp: Int
)
