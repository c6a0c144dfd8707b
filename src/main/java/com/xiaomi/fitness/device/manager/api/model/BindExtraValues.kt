/*
 * Wraps a single name string, read and written under the JSON key name.
 */
package com.xiaomi.fitness.device.manager.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BindExtraValues(
    @SerializedName("name")
    var name: String,
)
