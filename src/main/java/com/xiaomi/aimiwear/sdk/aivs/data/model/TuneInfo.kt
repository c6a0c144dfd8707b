/*
 * Identifies a tune by its vendor, speaker and name; encodable through kotlinx.serialization.
 */
package com.xiaomi.aimiwear.sdk.aivs.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TuneInfo(
    val vendor: String,
    val speaker: String,
    val tuneName: String
)
