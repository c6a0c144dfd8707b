/*
 * Bundles six non-null strings into one body; even ip, mac and time are plain text.
 */
package com.lannerex.supervision.feature.detection.data.model

import androidx.annotation.Keep

@Keep
data class ValidUserBody(
    val miliao: String,
    val name: String,
    val orgId: String,
    val ip: String,
    val mac: String,
    val time: String
)
