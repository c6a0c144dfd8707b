/*
 * Carries one success flag that Moshi reads from the JSON key "success".
 */
package com.lannerex.supervision.feature.profile.data.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class Data(
    @Json(name = "success")
    val success: Boolean ,

    )
