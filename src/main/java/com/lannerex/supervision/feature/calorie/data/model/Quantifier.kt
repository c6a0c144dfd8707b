/*
 * Describes a food amount as an id, a quantifier text and an integer count, read from matching
 * JSON keys.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Quantifier(
    @SerializedName("id")
    val id: Long,
    @SerializedName("quantifier")
    val quantifier: String,
    @SerializedName("quantity")
    val quantity: Int,
)
