/*
 * Gson-mapped address record. Every field is nullable and keeps its capitalized JSON key as the
 * Kotlin name, so Gson leaves any absent key null.
 */
package com.bytedance.jalvivel.internal

import com.google.gson.annotations.SerializedName

data class Place(
    @SerializedName("AddressLines")
    val AddressLines: List<String>?,
    @SerializedName("AdminArea")
    val AdminArea: String?,
    @SerializedName("Locality")
    val Locality: String?,
    @SerializedName("PostalCode")
    val PostalCode: String?,
    @SerializedName("SubLocality")
    val SubLocality: String?,
    @SerializedName("TimeZone")
    val TimeZone: String?,
)
