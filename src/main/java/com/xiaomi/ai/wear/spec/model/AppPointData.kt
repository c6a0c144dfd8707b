/*
 * Serializable record that pairs a name with a map of string keys to JSON values.
 */
package com.xiaomi.ai.wear.spec.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Keep
@Serializable
data class AppPointData(
    val name: String,
    val params: Map<String, JsonElement>
)
