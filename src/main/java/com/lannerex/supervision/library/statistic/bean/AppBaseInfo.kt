/*
 * Parcelable record of device, app, network and location details. Every field except id has a
 * default, so only id is needed to build one.
 */
package com.lannerex.supervision.library.statistic.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AppBaseInfo constructor(
    var id: String,
    var brand: String? = "",
    var model: String? = "",
    var ramAvailable: Long = 0L,
    var diskAvailable: Long = 0L,
    var screenHeight: Int = 0,
    var screenWidth: Int = 0,
    var wifi: Boolean = true,
    var carrier: String? = "unknow",
    var networkType: String? = "",
    var os: String? = "",
    var osVersion: String? = "",
    var timestamp: Long = 0L,
    var packageName: String? = "",
    var version: String? = "",
    var longitude: Double = 0.0,
    var latitude: Double = 0.0,
    var ip: String? = "",
    var province: String? = "",
    var country: String? = "",
    var city: String? = "") : Parcelable
