/*
 * Gson maps the JSON key source_id onto sourceId when parsing.
 */
package com.xiaomi.wearable

import com.google.gson.annotations.SerializedName

data class LocalBindResult(
    @SerializedName("source_id") val sourceId: String
)
