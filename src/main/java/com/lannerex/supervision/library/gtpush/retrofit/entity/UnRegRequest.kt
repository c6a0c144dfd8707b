/*
 * Holds the fields sent to unregister a device from push, reusing the deviceid, pushType,
 * package_name and pushPlat keys that RegRequest sends.
 */
package com.lannerex.supervision.library.gtpush.retrofit.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UnRegRequest(
    @SerializedName("deviceid")
    val deviceId: String,
    @SerializedName("pushType")
    val pushType: String,
    @SerializedName("package_name")
    val packageName: String,
    @SerializedName("pushPlat")
    val pushPlat: String
)
