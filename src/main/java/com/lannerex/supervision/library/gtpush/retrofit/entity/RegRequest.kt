/*
 * Holds the fields sent to register a device for push; Gson writes each property under its
 * SerializedName key, so renaming a Kotlin property leaves the JSON keys unchanged.
 */
package com.lannerex.supervision.library.gtpush.retrofit.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import retrofit2.http.Field

/**
 * Keep stops code shrinking from renaming or removing the fields that Gson reads by reflection.
 */
@Keep
data class RegRequest(
    @SerializedName("deviceid")
    @Field("deviceid") val deviceId: String,
    @SerializedName("pushid")
    val pushId: String,
    @SerializedName("pushType")
    val pushType: String,
    @SerializedName("region")
    val region: String,
    @SerializedName("app_ver")
    val appVer: String,
    @SerializedName("os")
    val os: String,
    @SerializedName("package_name")
    val packageName: String,
    @SerializedName("app_tag")
    val appTag: String,
    @SerializedName("pushPlat")
    val pushPlat: String
)
