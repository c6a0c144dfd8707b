package com.bytedance.jalvivel.internal

import com.google.gson.annotations.SerializedName

/** The place levels the location service resolves for one GPS point. */
data class GeoLocation(
    @SerializedName("Continent")
    val continent: GeoComponent?,
    @SerializedName("Country")
    val country: GeoComponent?,
    @SerializedName("Subdivisions")
    val subdivisions: List<GeoComponent>?,
    @SerializedName("City")
    val city: GeoComponent?,
    @SerializedName("District")
    val district: GeoComponent?,
    @SerializedName("Town")
    val town: GeoComponent?,
)
