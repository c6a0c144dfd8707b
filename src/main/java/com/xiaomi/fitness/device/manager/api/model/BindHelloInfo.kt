/*
 * Holds mode, model, mac, an optional randomMac, several ids and the device random as one mutable
 * record.
 */
package com.xiaomi.fitness.device.manager.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * mode defaults to 0 and randomMac may be null; deviceRandom alone is keyed by SerializedName, as
 * random_d.
 */
@Keep
data class BindHelloInfo(
    var mode: Int = 0,
    var model: String,
    var mac: String,
    var randomMac: String?,
    var phone_id: String,
    var node_id: String,
    var sn: String,
    var did: String,
    @SerializedName("random_d")
    var deviceRandom: String
)
