/*
 * Gson maps the JSON keys, spelled as written, onto these nullable fields; each field is null when
 * its key is absent.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.banner.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NpsSettingResult(
    @SerializedName("cloud_control_swith")
    val cloud_control_swith: Int?,
    @SerializedName("cloud_control_link")
    val cloud_control_link: String?
)
