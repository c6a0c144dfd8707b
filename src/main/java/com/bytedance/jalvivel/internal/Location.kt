/*
 * Gson model for a location record, with capitalized JSON keys. Every field is nullable, so a
 * missing key leaves null and readers must check each one. Subdivisions holds several GeoComponent
 * entries, while City, Country and the other single levels hold one each.
 */
package com.bytedance.jalvivel.internal

import com.google.gson.annotations.SerializedName

internal data class Location(
        @SerializedName("City")
        val City: GeoComponent?,
        @SerializedName("Continent")
        val Continent: GeoComponent?,
        @SerializedName("Country")
        val Country: GeoComponent?,
        @SerializedName("District")
        val District: GeoComponent?,
        @SerializedName("GPS")
        val GPS: GPS?,
        @SerializedName("Place")
        val Place: Place?,
        @SerializedName("Subdivisions")
        val Subdivisions: MutableList<GeoComponent>?,
        @SerializedName("Town")
        val Town: GeoComponent?,
        @SerializedName("Version")
        val Version: String?
)
