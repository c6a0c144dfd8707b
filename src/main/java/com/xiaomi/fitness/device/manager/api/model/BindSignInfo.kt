/*
 * Holds read-only bind key, did, model, mac, sign and token strings, plus optional string extra
 * values.
 */
package com.xiaomi.fitness.device.manager.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * extraValues defaults to null, so callers may omit it; it maps to JSON key extra_values.
 */
@Keep
data class BindSignInfo(
    @SerializedName("bind_key")
    val bindKey: String,
    val did: String,
    val model: String,
    val mac: String,
    val sign: String,
    val token: String,
    @SerializedName("extra_values")
    var extraValues: Map<String, String>? = null
)
