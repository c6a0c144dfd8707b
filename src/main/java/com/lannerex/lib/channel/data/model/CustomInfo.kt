/*
 * Holds a mutable lastRid; @SerializedName pins its Gson JSON key.
 */
package com.lannerex.lib.channel.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CustomInfo(
    @SerializedName("lastRid")
    var lastRid: String,
)
