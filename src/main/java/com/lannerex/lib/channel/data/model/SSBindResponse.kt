/*
 * Holds the single required device id string returned in a bind response.
 */
package com.lannerex.lib.channel.data.model

import androidx.annotation.Keep

@Keep
data class SSBindResponse(
    val deviceId: String,
)
