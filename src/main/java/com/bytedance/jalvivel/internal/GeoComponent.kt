package com.bytedance.jalvivel.internal

import com.google.gson.annotations.SerializedName

/** One level (continent, country, city, ...) of a resolved place. */
data class GeoComponent(
    @SerializedName("Name")
    val name: String?,
    @SerializedName("ASCIName")
    val asciiName: String?,
    @SerializedName("GeoNameID")
    val geoNameId: Long?,
)
