/*
 * Gson-mapped record pairing an IsDisputed flag with a nullable GeoLocation; each JSON key maps
 * onto its Kotlin property.
 */
package com.bytedance.jalvivel.internal

import com.google.gson.annotations.SerializedName

data class LocationResult(
    @SerializedName("IsDisputed")
    val isDisputed: Boolean,
    @SerializedName("Location")
    val location: GeoLocation?,
) {
    // Text form uses the serialized names
    override fun toString(): String = "Result(IsDisputed=$isDisputed, Location=$location)"
}
