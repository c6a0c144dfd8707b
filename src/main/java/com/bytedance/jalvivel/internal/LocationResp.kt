/*
 * Gson wrapper for a location response. Note that results uses a lowercase JSON key, while
 * BaseResp is capitalized.
 */
package com.bytedance.jalvivel.internal

import com.google.gson.annotations.SerializedName

internal data class LocationResp(
        @SerializedName("BaseResp")
        val BaseResp: BaseResp?,
        @SerializedName("results")
        val results: MutableList<LocationResult>?
)
