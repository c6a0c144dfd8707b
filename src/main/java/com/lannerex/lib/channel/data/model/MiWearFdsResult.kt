/*
 * Data class for a URL result with object name, method and expiry.
 */
package com.lannerex.lib.channel.data.model

import androidx.annotation.Keep

@Keep
data class MiWearFdsResult(
    val url: String,
    val obj_name: String,
    val method: String,
    val expires_time: String
)
