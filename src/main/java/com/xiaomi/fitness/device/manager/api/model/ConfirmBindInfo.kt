/*
 * Bind confirmation payload; Gson maps each field to its snake_case @SerializedName key.
 */
package com.xiaomi.fitness.device.manager.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept so shrinking doesn't break Gson reflection.
 */
@Keep
data class ConfirmBindInfo(
        @SerializedName("bind_index")
        var bindIndex: String,
        @SerializedName("bind_did")
        var bindDid: String,
        @SerializedName("bind_sign")
        var bindSign: String,
        @SerializedName("extra_values")
        var extraValues: BindExtraValues)
