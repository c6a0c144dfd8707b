/*
 * Holds a city record read by Gson: an ASCII name, a numeric GeoNameID, a local id and a display
 * name, with every field except the id nullable.
 */
package com.bytedance.jalvivel.internal

import com.google.gson.annotations.SerializedName

data class CityEntity(
    @SerializedName("ASCIName")
    val asciiName: String?,
    @SerializedName("GeoNameID")
    val geoNameId: Int,
    @SerializedName("LocalID")
    val localId: String?,
    @SerializedName("Name")
    val name: String?
) {
    override fun toString(): String =
        "CityEntity(ASCIName=$asciiName, GeoNameID=$geoNameId, LocalID=$localId, Name=$name)"
}
