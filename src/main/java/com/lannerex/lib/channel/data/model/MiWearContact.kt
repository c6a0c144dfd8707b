/*
 * Mutable contact record; each @SerializedName fixes the Gson JSON key, so renaming a property
 * keeps the JSON format.
 */
package com.lannerex.lib.channel.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MiWearContact(
    @SerializedName("name")
    var name: String,

    @SerializedName("phone")
    var phone: String,
    @SerializedName("email")
    var email: String,
)
