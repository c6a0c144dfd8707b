/*
 * Mutable record of five bind strings whose property names also serve as their JSON keys.
 */
package com.xiaomi.fitness.device.manager.api.model

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from renaming these properties, since no SerializedName holds their
 * keys.
 */
@Keep
data class ApplyBindTempInfo(
    var bind_index: String,
    var bind_did: String,
    var pub_s: String,
    var sign_s: String,
    var random_s: String
)
